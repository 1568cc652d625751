package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class BookUpdateStateOnQuery extends j0_2 {
    public BookUpdateStateOnQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // Changes only bookUpdateState. An unknown bookId changes no rows.
        return "update `book` set bookUpdateState=1 where bookId=?";
    }
}
