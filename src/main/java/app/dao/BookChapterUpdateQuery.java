package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.j0_2;

public final class BookChapterUpdateQuery extends j0_2 {
    public BookChapterUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        // SET expressions see pre-update values, so chapterLatestUpdate receives the old
        // chapterUpdateTime.
        return "update `book` set chapterLatestUpdate=chapterUpdateTime, `chapterCount`=?, `lastChapterId`=?, `lastChapterTitle`=?, `bookUpdateTime`=? where bookId=?";
    }
}
