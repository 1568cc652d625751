/*
 * Holds the clearLocalBooks SQL, which deletes every row whose userId is 0 or below unless its top
 * is 2 or more, and binds nothing.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearLocalBooksStatement extends SharedSQLiteStatement {
    public ClearLocalBooksStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "delete from book_shelf where userId<=0 and top < 2";
    }
}
