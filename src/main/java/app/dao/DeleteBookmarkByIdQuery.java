/*
 * Supplies a shared, precompiled statement that deletes the bookmark row whose id matches its
 * single placeholder.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBookmarkByIdQuery extends SharedSQLiteStatement {
	public DeleteBookmarkByIdQuery(RoomDatabase database) {
		super(database);
	}

	@Override
	public String createQuery() {
		return "delete from bookmark where id=?";
	}
}
