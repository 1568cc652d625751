/*
 * Supplies a shared statement that deletes bookmark rows matching all four placeholders, bound in
 * the order bookId, userId, chapterPosition, chapterId.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBookmarkByPositionQuery extends SharedSQLiteStatement {
	public DeleteBookmarkByPositionQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "delete from bookmark where bookId=? and userId=? and chapterPosition=? and chapterId=?";
	}
}
