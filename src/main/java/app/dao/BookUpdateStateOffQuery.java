package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class BookUpdateStateOffQuery extends j0_2 {
    public BookUpdateStateOffQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Changes only bookUpdateState. An unknown bookId changes no rows.
        return "update `book` set bookUpdateState=0 where bookId=?";
    }
}
