/*
 * Writes one BookmarkEntity into the bookmark table with INSERT OR REPLACE, binding its fields to
 * the nine placeholders in the order of the column list.
 */
package app.dao;

import androidx.room.RoomDatabase;
import app.book.entity.BookmarkEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkInsertAdapter extends androidx.room.EntityInsertionAdapter {
	public BookmarkInsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		// nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose reserved is still 0 is
		// stored without an explicit id. Any other value is written as given, and a conflicting
		// row is replaced.
		return "INSERT OR REPLACE INTO `bookmark` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`markDesc`,`createTime`,`userId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
	}

	@Override
	public void bind(SupportSQLiteStatement statement, Object item) {
		final BookmarkEntity entity = (BookmarkEntity) item;
		statement.bindLong(1, entity.bookId);
		statement.bindLong(2, entity.chapterId);
		statement.bindLong(3, entity.chapterPosition);
		statement.bindLong(4, entity.indexPosition);
		// Nullable text fields bind NULL explicitly rather than passing null to bindString.
		if (entity.chapterTitle == null) {
			statement.bindNull(5);
		}
		else {
			statement.bindString(5, entity.chapterTitle);
		}
		if (entity.markDesc == null) {
			statement.bindNull(6);
		}
		else {
			statement.bindString(6, entity.markDesc);
		}
		statement.bindLong(7, entity.createTime);
		statement.bindLong(8, entity.userId);
		// reserved feeds the ninth placeholder, the one wrapped in nullif.
		statement.bindLong(9, entity.reserved);
	}
}
