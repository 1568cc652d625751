package data.history;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class DeleteByKeywordAdapter extends j0_2 {
	public DeleteByKeywordAdapter(RoomDatabase database) {
		super(database);
	}
	
	@Override
	public final String c() {
		// Removes every row whose keyword matches exactly, bound at index 1.
		return "delete from `search_history` where keyword=?";
	}
}
