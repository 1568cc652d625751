/*
 * Supplies the SQL for a reusable statement that gives every shelf_op row with a uid of zero or
 * less the bound uid.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ShelfOpUpdateAdapter extends SharedSQLiteStatement {
    public ShelfOpUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "update shelf_op set uid=? where uid<=0";
    }
}
