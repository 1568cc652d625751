package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class DeleteBookmarkByIdQuery extends j0_2 {
	public DeleteBookmarkByIdQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		// This removes at most the rows with the given id. An unknown id deletes nothing.
		return "delete from bookmark where id=?";
	}
}
