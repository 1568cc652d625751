/*
 * Shared Room DELETE that removes the subscribe rows for one book and user, with bookId bound at
 * index 1 and userId at 2.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SubscribeDeleteQuery extends SharedSQLiteStatement {
    public SubscribeDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from subscribe where bookId=? and userId=?";
    }
}
