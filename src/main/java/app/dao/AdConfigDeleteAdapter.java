package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

/**
 * This deletes every ads_config row for one user; the statement has a single parameter.
 */
public final class AdConfigDeleteAdapter extends j0_2 {
    public AdConfigDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "delete from ads_config where userId=?";
    }
}
