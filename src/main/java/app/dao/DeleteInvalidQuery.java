/*
 * Holds the SQL that deletes every library row whose uid is zero or negative, run by
 * LibraryDao.deleteInvalid.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteInvalidQuery extends SharedSQLiteStatement {
    public DeleteInvalidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "delete from library where uid<=0";
    }
}
