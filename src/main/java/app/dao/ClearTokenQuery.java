package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class ClearTokenQuery extends j0_2 {
	public ClearTokenQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String c() {
		// There is no WHERE clause, so every user row loses its token.
		return "update user set token=NULL";
	}
}
