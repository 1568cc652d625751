package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Binds bookId at 1 and uid at 2. The title is set to '' rather than NULL.
 */
public final class ResetChapterQuery extends SharedSQLiteStatement {
    public ResetChapterQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update library set chapterId=0, chapterTitle='',chapterPosition=0,indexPosition=0 where bookId = ? and uid=?";
    }
}
