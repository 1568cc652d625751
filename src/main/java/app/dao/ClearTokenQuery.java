/*
 * Supplies a shared statement with no placeholders that sets token to NULL on every row of the
 * user table at once.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearTokenQuery extends SharedSQLiteStatement {
	public ClearTokenQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "update user set token=NULL";
	}
}
