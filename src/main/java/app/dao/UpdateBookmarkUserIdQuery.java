package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class UpdateBookmarkUserIdQuery extends j0_2 {
	public UpdateBookmarkUserIdQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		// Only rows with userId <= 0 are reassigned. Calling it twice with different ids keeps the
		// first assignment.
		return "update bookmark set userId=? where userId<=0";
	}
}
