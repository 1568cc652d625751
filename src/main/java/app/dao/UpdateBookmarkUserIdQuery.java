/*
 * Supplies a shared statement that assigns the bound userId to every bookmark row whose userId is
 * zero or negative.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBookmarkUserIdQuery extends SharedSQLiteStatement {
	public UpdateBookmarkUserIdQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "update bookmark set userId=? where userId<=0";
	}
}
