package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

/**
 * This gives every row whose uid is zero or negative the uid passed in.
 */
public final class ShelfOpUpdateAdapter extends j0_2 {
    public ShelfOpUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "update shelf_op set uid=? where uid<=0";
    }
}
