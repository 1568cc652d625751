/*
 * Holds the updateBookPosition SQL: slots are userId, `order`, orderFile, then bookId, which is
 * the only condition on which rows change.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBookPositionStatement extends SharedSQLiteStatement {
    public UpdateBookPositionStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "update book_shelf set userId=?, `order`=?,orderFile=? where bookId =? ";
    }
}
