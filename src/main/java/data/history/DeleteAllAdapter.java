package data.history;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class DeleteAllAdapter extends j0_2 {
	public DeleteAllAdapter(RoomDatabase database) {
		super(database);
	}
	
	@Override
	public final String c() {
		// There is no WHERE clause, so every search history row is removed.
		return "delete from `search_history`";
	}
}
