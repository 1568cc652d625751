package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.book.entity.LibraryItem;

import sqlite.SqlStatement;

/**
 * Writes a full LibraryItem row. On a conflict SQLite deletes the old row and inserts this one, so
 * no earlier value survives.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `library` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`readTime`,`favorite`,`autoSubscribe`,`favTime`,`isGive`,`uid`,`badgeText`,`badgeColor`,`firstChapterId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions 1 to 14 follow the column list in c(), so adding or reordering a column means
     * changing both together.
     */
    @Override
    public final void bind(SqlStatement statement, Object entity) {
        LibraryItem item = (LibraryItem) entity;
        statement.bindLong(1, item.bookId);
        statement.bindLong(2, item.chapterId);
        statement.bindLong(3, item.chapterPosition);
        statement.bindLong(4, item.indexPosition);
        // Null strings are bound as SQL NULL, so findItem reads them back as null.
        if (item.chapterTitle == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, item.chapterTitle);
        }

        statement.bindLong(6, item.readTime);
        // Booleans go in as 1 or 0, which matches findItem's nonzero test.
        long flag;
        if (item.favorite) {
            flag = 1L;
        } else {
            flag = 0L;
        }

        statement.bindLong(7, flag);
        if (item.autoSubscribe) {
            flag = 1L;
        } else {
            flag = 0L;
        }

        statement.bindLong(8, flag);
        statement.bindLong(9, item.favTime);
        statement.bindLong(10, item.isGive);
        statement.bindLong(11, item.uid);
        if (item.badgeText == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, item.badgeText);
        }

        if (item.badgeColor == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, item.badgeColor);
        }

        statement.bindLong(14, item.firstChapterId);
    }
}
