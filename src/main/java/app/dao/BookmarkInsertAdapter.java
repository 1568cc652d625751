package app.dao;

import androidx.room.RoomDatabase;
import app.book.entity.BookmarkEntity;
import u0.f_2;

public final class BookmarkInsertAdapter extends androidx.room.n_2 {
	public BookmarkInsertAdapter(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		// nullif(?, 0) turns a reserved value of 0 into a NULL id, so a new bookmark does not
		// insert with id 0. A nonzero reserved is kept, and under OR REPLACE it overwrites the row
		// with that id.
		return "INSERT OR REPLACE INTO `bookmark` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`markDesc`,`createTime`,`userId`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
	}

	@Override
	public void e(f_2 statement, Object item) {
		final BookmarkEntity entity = (BookmarkEntity) item;
		statement.n(1, entity.bookId);
		statement.n(2, entity.chapterId);
		statement.n(3, entity.chapterPosition);
		statement.n(4, entity.indexPosition);
		if (entity.chapterTitle == null) {
			statement.i(5);
		}
		else {
			statement.d(5, entity.chapterTitle);
		}
		if (entity.markDesc == null) {
			statement.i(6);
		}
		else {
			statement.d(6, entity.markDesc);
		}
		statement.n(7, entity.createTime);
		statement.n(8, entity.userId);
		// reserved holds the id read back by BookmarkDaoImpl. Leave it 0 for a new bookmark.
		statement.n(9, entity.reserved);
	}
}
