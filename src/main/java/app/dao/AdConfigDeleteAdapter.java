/*
 * Supplies the SQL for a reusable statement that deletes every ads_config row with the bound
 * userId.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdConfigDeleteAdapter extends SharedSQLiteStatement {
    public AdConfigDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "delete from ads_config where userId=?";
    }
}
