/*
 * Gives Room a reusable statement that empties the search_history table;
 * SearchHistoryDaoImpl.deleteAll acquires, runs and releases it.
 */
package data.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllAdapter extends SharedSQLiteStatement {
	public DeleteAllAdapter(RoomDatabase database) {
		super(database);
	}
	
	@Override
	public final String createQuery() {
		return "delete from `search_history`";
	}
}
