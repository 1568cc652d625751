/*
 * Holds the claimLocalBooks SQL, which gives the bound userId to rows with userId at or below 0,
 * top below 2 and bookId at or below 0, and skips any row that would cause a key conflict.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClaimLocalBooksStatement extends SharedSQLiteStatement {
    public ClaimLocalBooksStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update or ignore book_shelf set userId=? where userId<=0 and top < 2 and bookId <=0";
    }
}
