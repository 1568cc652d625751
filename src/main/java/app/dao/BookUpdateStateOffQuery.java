/*
 * Shared Room UPDATE that sets bookUpdateState to 0 for the book whose bookId is bound at index 1.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookUpdateStateOffQuery extends SharedSQLiteStatement {
    public BookUpdateStateOffQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update `book` set bookUpdateState=0 where bookId=?";
    }
}
