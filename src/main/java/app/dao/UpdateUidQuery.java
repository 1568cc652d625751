package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * OR IGNORE skips rows whose new uid would break a constraint, and those rows keep uid<=0.
 */
public final class UpdateUidQuery extends SharedSQLiteStatement {
    public UpdateUidQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update or ignore library set uid=? where uid<=0";
    }
}
