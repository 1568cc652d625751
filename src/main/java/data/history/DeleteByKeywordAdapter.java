/*
 * Gives Room a reusable statement that deletes the search_history rows whose keyword equals its
 * one parameter; SearchHistoryDaoImpl.deleteKeyword binds that parameter before running it.
 */
package data.history;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByKeywordAdapter extends SharedSQLiteStatement {
	public DeleteByKeywordAdapter(RoomDatabase database) {
		super(database);
	}
	
	@Override
	public final String createQuery() {
		return "delete from `search_history` where keyword=?";
	}
}
