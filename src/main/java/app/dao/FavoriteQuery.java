/*
 * Holds the SQL that marks one user's book as favorite and stamps favTime; it can only set
 * favorite to 1.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FavoriteQuery extends SharedSQLiteStatement {
    public FavoriteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update library set favorite = 1, favTime=? where bookId = ? and uid=?";
    }
}
