package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class DeleteBookmarkByPositionQuery extends j0_2 {
	public DeleteBookmarkByPositionQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		// All four keys must match. Parameter order is bookId, userId, chapterPosition, chapterId.
		return "delete from bookmark where bookId=? and userId=? and chapterPosition=? and chapterId=?";
	}
}
