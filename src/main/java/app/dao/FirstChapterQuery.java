/*
 * Holds the SQL that sets firstChapterId for a book by bookId alone, so rows of every uid are
 * changed.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FirstChapterQuery extends SharedSQLiteStatement {
    public FirstChapterQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update library set firstChapterId=? where bookId=?";
    }
}
