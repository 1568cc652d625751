/*
 * Holds the updateOrderFile SQL: slot 1 is orderFile, slot 2 tId and slot 3 userId, and only rows
 * with bookId above 0 change.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateOrderFileByTidStatement extends SharedSQLiteStatement {
    public UpdateOrderFileByTidStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update book_shelf set orderFile=? where tId =? and bookId > 0 and userId=?";
    }
}
