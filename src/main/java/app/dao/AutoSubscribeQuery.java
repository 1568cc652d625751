/*
 * Holds the SQL that sets one user's autoSubscribe flag for one book; LibraryDao binds the three
 * placeholders.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AutoSubscribeQuery extends SharedSQLiteStatement {
    public AutoSubscribeQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update library set autoSubscribe=? where bookId=? and uid=?";
    }
}
