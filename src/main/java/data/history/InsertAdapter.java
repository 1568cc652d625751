/*
 * Writes one SearchHistory row into search_history through Room, binding its id and keyword to the
 * two placeholders of an insert-or-replace statement.
 */
package data.history;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.SearchHistory;

public final class InsertAdapter extends EntityInsertionAdapter {
	@Override
	public final void bind(SupportSQLiteStatement stmt, Object item) {
		// Room hands items in as Object, so anything other than a SearchHistory fails here with
		// ClassCastException.
		SearchHistory value = (SearchHistory) item;
		if (value.id == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindLong(1, value.id);
		}
		if (value.keyword == null) {
			stmt.bindNull(2);
		} else {
			stmt.bindString(2, value.keyword);
		}
	}
	
	public InsertAdapter(RoomDatabase database) {
		super(database);
	}
	
	@Override
	public final String createQuery() {
		// OR REPLACE makes a row that conflicts on a unique or primary key overwrite the stored
		// row instead of failing the insert.
		return "INSERT OR REPLACE INTO `search_history` (`id`,`keyword`) VALUES (?,?)";
	}
}
