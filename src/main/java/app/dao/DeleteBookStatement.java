/*
 * Holds the deleteBook SQL: slot 1 is bookId and slot 2 is userId, and rows whose top is 2 or more
 * are never deleted.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBookStatement extends SharedSQLiteStatement {
    public DeleteBookStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "delete from book_shelf where bookId=? and userId=? and top < 2";
    }
}
