package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class SubscribeDeleteQuery extends j0_2 {
    public SubscribeDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Removes every chapter row for this book and user pair.
        return "delete from subscribe where bookId=? and userId=?";
    }
}
