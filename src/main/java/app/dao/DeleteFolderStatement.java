/*
 * Holds the deleteFolder SQL: slot 1 is folderName and slot 2 is userId, and only rows with bookId
 * at or below 0 and top below 2 are removed.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFolderStatement extends SharedSQLiteStatement {
    public DeleteFolderStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "delete from book_shelf where folderName = ? and userId=? and bookId <=0 and top < 2";
    }
}
