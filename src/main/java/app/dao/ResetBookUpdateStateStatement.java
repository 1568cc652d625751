/*
 * Holds the resetBookUpdateState SQL, which sets bookUpdateState to 0 on rows matching bookId in
 * slot 1 and userId in slot 2.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetBookUpdateStateStatement extends SharedSQLiteStatement {
    public ResetBookUpdateStateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update `book_shelf` set bookUpdateState=0 where bookId=? and userId=?";
    }
}
