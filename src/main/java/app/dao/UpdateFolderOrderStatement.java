/*
 * Holds the updateFolderOrder SQL: slots are `order`, tId, folderName and userId, and only rows
 * with bookId at or below 0 change.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFolderOrderStatement extends SharedSQLiteStatement {
    public UpdateFolderOrderStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update book_shelf set `order`=? where tId =? and folderName = ? and bookId <= 0 and userId=?";
    }
}
