/*
 * Turns a library or download entity into one INSERT OR REPLACE statement: createQuery picks the
 * SQL text by kind, and bind fills its placeholders from the entity's fields in the same order.
 * The entity passed in must match kind, since bind casts it without a check and a wrong type
 * throws ClassCastException. Nullable strings go in as SQL NULL and booleans as 1 or 0.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.book.entity.BookLibraryEntity;
import app.book.entity.DownloadEntity;
import app.book.entity.ImageEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The insert adapter of two tables, chosen by kind: 0 writes a full library row (LibraryDao),
 * 1 writes a download row (DownloadDaoImpl). Both use INSERT OR REPLACE: on a conflict SQLite
 * deletes the old row and inserts this one, so no earlier value survives.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    /**
     * Fixed at construction; any value other than 0 behaves like 1, since both switches send it to
     * default.
     */
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // The kind 0 text lists fourteen columns and the default text ten, each matching the
        // placeholder count of its VALUES list.
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `library` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`readTime`,`favorite`,`autoSubscribe`,`favTime`,`isGive`,`uid`,`badgeText`,`badgeColor`,`firstChapterId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `download` (`userId`,`bookId`,`bookName`,`subClassName`,`downloadState`,`downloadedChapterNum`,`chapterId`,`updateTime`,`downloadingChapterNum`,`vert`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Kind 0 binds positions 1 to 14 and kind 1 the ten placeholders, each following the column
     * list in createQuery(), so adding or reordering a column means changing both together.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0: {
                BookLibraryEntity item = (BookLibraryEntity) entity;
                statement.bindLong(1, item.bookId);
                statement.bindLong(2, item.chapterId);
                statement.bindLong(3, item.chapterPosition);
                statement.bindLong(4, item.indexPosition);
                // A null chapterTitle is stored as SQL NULL rather than an empty string, and
                // findItem reads it back as null.
                if (item.chapterTitle == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.chapterTitle);
                }

                statement.bindLong(6, item.readTime);
                // SQLite has no boolean type, so favorite and autoSubscribe are stored as 1 or 0;
                // findItem later treats any nonzero value as true.
                long flag;
                if (item.favorite) {
                    flag = 1L;
                } else {
                    flag = 0L;
                }

                statement.bindLong(7, flag);
                // The same flag variable is reused, but it is reassigned on both branches, so
                // favorite's value never leaks into position 8.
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
                break;
            }
            default: {
                final DownloadEntity value = (DownloadEntity) entity;
                // Here the placeholder position is kept in _argIndex and set by hand, one
                // assignment per column from 1 to 10.
                int _argIndex = 1;
                statement.bindLong(_argIndex, value.userId);
                _argIndex = 2;
                statement.bindLong(_argIndex, value.bookId);
                _argIndex = 3;
                // bookName and subClassName are nullable and go in as SQL NULL when absent.
                if (value.bookName == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindString(_argIndex, value.bookName);
                }
                _argIndex = 4;
                if (value.subClassName == null) {
                    statement.bindNull(_argIndex);
                } else {
                    statement.bindString(_argIndex, value.subClassName);
                }
                _argIndex = 5;
                statement.bindLong(_argIndex, value.downloadState);
                _argIndex = 6;
                statement.bindLong(_argIndex, value.downloadedChapterNum);
                _argIndex = 7;
                statement.bindLong(_argIndex, value.chapterId);
                _argIndex = 8;
                statement.bindLong(_argIndex, value.updateTime);
                _argIndex = 9;
                statement.bindLong(_argIndex, value.downloadingChapterNum);
                // The vert column is flattened from the nested cover; with no cover, or a cover
                // whose vert is null, position 10 is bound NULL, so both cases store the same
                // value.
                final ImageEntity _tmpCover = value.cover;
                if (_tmpCover != null) {
                    _argIndex = 10;
                    if (_tmpCover.vert == null) {
                        statement.bindNull(_argIndex);
                    } else {
                        statement.bindString(_argIndex, _tmpCover.vert);
                    }
                } else {
                    _argIndex = 10;
                    statement.bindNull(_argIndex);
                }
                break;
            }
        }
    }
}
