/*
 * Maps a BookEntity onto the book table for Room's insert path. createQuery supplies the INSERT OR
 * REPLACE text, and bind fills its 34 placeholders for each entity passed to insert. Nullable
 * strings go through bindNull, booleans become 1 or 0, and score is bound as a double. The nested
 * cover image is flattened into the single vert column.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.book.entity.BookEntity;
import app.book.entity.ImageEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a BookEntity to the 34 placeholders of the INSERT OR REPLACE in createQuery(). Binding index n must
 * match the n-th column in that list.
 */
public final class BookInsertAdapter extends EntityInsertionAdapter {
    public BookInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // Only BookEntity objects may reach insert, because any other type throws
        // ClassCastException at this cast.
        BookEntity book = (BookEntity) o;
        statement.bindLong(1, book.bookId);
        String str = book.name;
        // Every nullable string follows this pattern: null becomes SQL NULL rather than an empty
        // string, and getBook reads it back as null.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        statement.bindLong(3, book.chapterCount);
        String str2 = book.authorName;
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }
        statement.bindLong(5, book.authorId);
        String str3 = book.caption;
        if (str3 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str3);
        }
        String str4 = book.shortCaption;
        if (str4 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str4);
        }
        String str5 = book.category;
        if (str5 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str5);
        }
        String str6 = book.subcategory;
        if (str6 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, str6);
        }
        statement.bindLong(10, book.lastChapterId);
        String str7 = book.lastChapterTitle;
        if (str7 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str7);
        }
        statement.bindLong(12, book.chapterUpdateTime);
        statement.bindLong(13, book.voteNumber);
        statement.bindLong(14, book.readNumber);
        statement.bindLong(15, book.status);
        String str8 = book.label;
        if (str8 == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, str8);
        }
        String str9 = book.tags;
        if (str9 == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, str9);
        }
        statement.bindLong(18, book.wordCount);
        statement.bindLong(19, book.sectionId);
        // Stored as 1 or 0, and getBook treats any nonzero value as true.
        statement.bindLong(20, book.entireSubscribe ? 1L : 0L);
        statement.bindLong(21, book.bookUpdateTime);
        statement.bindLong(22, book.chapterLatestUpdate);
        String str10 = book.evaluation;
        if (str10 == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, str10);
        }
        statement.bindLong(24, book.bookUpdateState ? 1L : 0L);
        // The float score widens to double for binding, and getBook reads it back with getFloat.
        statement.bindDouble(25, book.score);
        String str11 = book.bookTag;
        if (str11 == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, str11);
        }
        statement.bindLong(27, book.createTime);
        String str12 = book.copyright;
        if (str12 == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, str12);
        }
        statement.bindLong(29, book.isOriginal);
        String str13 = book.ageClass;
        if (str13 == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, str13);
        }
        String str14 = book.authorHomeLink;
        if (str14 == null) {
            statement.bindNull(31);
        } else {
            statement.bindString(31, str14);
        }
        String str15 = book.totalPv;
        if (str15 == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, str15);
        }
        statement.bindLong(33, book.vipBookLabel);
        // cover is the only nested object, and its vert string fills column 34. For example, a
        // null cover and a cover whose vert is null both store NULL, and getBook then returns the
        // book with a null image.
        ImageEntity imageEntity = book.cover;
        if (imageEntity != null) {
            String str16 = imageEntity.vert;
            if (str16 == null) {
                statement.bindNull(34);
                // Returning here skips the trailing bindNull, so only the null-cover case reaches
                // it.
                return;
            } else {
                statement.bindString(34, str16);
                return;
            }
        }
        statement.bindNull(34);
    }

    /**
     * With OR REPLACE, SQLite deletes a row that conflicts on a unique key and inserts the new
     * one, so every column takes the newly bound value.
     */
    @Override
    public final String createQuery() {
        // A new column needs a matching placeholder and a binding index in bind(). Inserting it
        // mid-list shifts every later index.
        return "INSERT OR REPLACE INTO `book` (`bookId`,`name`,`chapterCount`,`authorName`,`authorId`,`caption`,`shortCaption`,`category`,`subcategory`,`lastChapterId`,`lastChapterTitle`,`chapterUpdateTime`,`voteNumber`,`readNumber`,`status`,`label`,`tags`,`wordCount`,`sectionId`,`entireSubscribe`,`bookUpdateTime`,`chapterLatestUpdate`,`evaluation`,`bookUpdateState`,`score`,`bookTag`,`createTime`,`copyright`,`isOriginal`,`ageClass`,`authorHomeLink`,`totalPv`,`vipBookLabel`,`vert`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
