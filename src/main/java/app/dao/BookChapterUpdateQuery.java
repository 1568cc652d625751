/*
 * Shared Room UPDATE for one book that copies its stored chapterUpdateTime into
 * chapterLatestUpdate and overwrites the chapter count, last chapter and update time.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookChapterUpdateQuery extends SharedSQLiteStatement {
    public BookChapterUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "update `book` set chapterLatestUpdate=chapterUpdateTime, `chapterCount`=?, `lastChapterId`=?, `lastChapterTitle`=?, `bookUpdateTime`=? where bookId=?";
    }
}
