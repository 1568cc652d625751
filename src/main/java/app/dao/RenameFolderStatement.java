/*
 * Holds the renameFolder SQL: slot 1 is the new name, slot 2 the old name and slot 3 userId, and
 * every matching row is renamed.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RenameFolderStatement extends SharedSQLiteStatement {
    public RenameFolderStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update book_shelf set folderName=? where folderName=? and userId=?";
    }
}
