/*
 * Runs the library table's reads and writes through Room: one insert adapter for whole rows, six
 * shared statements for the fixed updates and delete, and a one-off query for lookups. Every
 * update method keeps the same order: check it is off the main thread, acquire and bind a shared
 * statement, run it inside a transaction, then end the transaction and release the statement in
 * finally. A transaction commits only when setTransactionSuccessful is reached, so an update that
 * throws is rolled back. The statements belong to this instance and are reused across calls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.book.entity.BookLibraryEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LibraryDao implements LibraryDaoApi {
    /**
     * The Room database every statement here was created against; all transactions begin and end
     * on it.
     */
    public final androidx.room.RoomDatabase database;
    /**
     * Created with kind 0, so it writes library rows; used only by insert.
     */
    public final InsertAdapter insertAdapter;
    public final ResetChapterQuery resetChapterQuery;
    public final FavoriteQuery favoriteQuery;
    public final AutoSubscribeQuery autoSubscribeQuery;
    public final UpdateUidQuery updateUidQuery;
    public final DeleteInvalidQuery deleteInvalidQuery;
    public final FirstChapterQuery firstChapterQuery;

    /**
     * Building the statements only stores their SQL source; no SQL is compiled until the first
     * acquire.
     */
    public LibraryDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase, 0);
        this.resetChapterQuery = new ResetChapterQuery(roomDatabase);
        this.favoriteQuery = new FavoriteQuery(roomDatabase);
        new AtomicBoolean(false);
        this.autoSubscribeQuery = new AutoSubscribeQuery(roomDatabase);
        this.updateUidQuery = new UpdateUidQuery(roomDatabase);
        this.deleteInvalidQuery = new DeleteInvalidQuery(roomDatabase);
        this.firstChapterQuery = new FirstChapterQuery(roomDatabase);
    }

    /**
     * Assigns uid to every row still marked with uid zero or below. Rows that the or ignore clause
     * skips keep their old uid, which puts them in the set deleteInvalid removes.
     */
    @Override
    public final void updateUid(int uid) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.updateUidQuery.acquire();
        sqLiteStatement.bindLong(1, uid);
        database.beginTransaction();

        // Execution and the following call sit inside the try. endTransaction() and release run in finally, so
        // the shared statement is returned even when executeUpdateDelete throws.
        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.updateUidQuery.release(sqLiteStatement);
        }
    }

    /**
     * Removes every row with uid zero or below, including any that updateUid skipped.
     */
    @Override
    public final void deleteInvalid() {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.deleteInvalidQuery.acquire();
        database.beginTransaction();

        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.deleteInvalidQuery.release(sqLiteStatement);
        }
    }

    /**
     * Changes only the row for this book and user; if no such row exists the update affects
     * nothing and no row is created.
     */
    @Override
    public final void setAutoSubscribe(int uid, int bookId, boolean autoSubscribe) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.autoSubscribeQuery.acquire();
        // The flag is stored as 1 or 0, matching how insert writes autoSubscribe.
        sqLiteStatement.bindLong(1, (long) (autoSubscribe ? 1 : 0));
        sqLiteStatement.bindLong(2, bookId);
        sqLiteStatement.bindLong(3, uid);
        database.beginTransaction();

        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.autoSubscribeQuery.release(sqLiteStatement);
        }
    }

    /**
     * Only sets favorite to 1 and records favTime; nothing here clears the flag, and a missing row
     * is not created.
     */
    @Override
    public final void setFavorite(int uid, int bookId, long favTime) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.favoriteQuery.acquire();
        // Placeholder order follows the SQL: favTime first, then bookId and uid, which differs
        // from the parameter order.
        sqLiteStatement.bindLong(1, favTime);
        sqLiteStatement.bindLong(2, bookId);
        sqLiteStatement.bindLong(3, uid);
        database.beginTransaction();

        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.favoriteQuery.release(sqLiteStatement);
        }
    }

    /**
     * Returns the first matching row mapped to a BookLibraryEntity, or null when no row has this
     * bookId and uid.
     */
    @Override
    public final BookLibraryEntity findItem(int uid, int bookId) {
        // A pooled one-off query with two arguments; it must be released after use, which happens
        // in finally.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("select * from library where bookId=? and uid=?", 2);
        roomSQLiteQuery.bindLong(1, bookId);
        roomSQLiteQuery.bindLong(2, uid);
        this.database.assertNotMainThread();
        BookLibraryEntity item = null;
        // The cursor stays open until finally, so every read below happens before it is closed.
        Cursor query = DBUtil.query(this.database, roomSQLiteQuery, false, null);

        try {
            // Columns are looked up by name once, so the reads below do not depend on the column
            // order of select *.
            int bookIdIndex = CursorUtil.getColumnIndex(query, "bookId");
            int chapterIdIndex = CursorUtil.getColumnIndex(query, "chapterId");
            int chapterPositionIndex = CursorUtil.getColumnIndex(query, "chapterPosition");
            int indexPositionIndex = CursorUtil.getColumnIndex(query, "indexPosition");
            int chapterTitleIndex = CursorUtil.getColumnIndex(query, "chapterTitle");
            int readTimeIndex = CursorUtil.getColumnIndex(query, "readTime");
            int favoriteIndex = CursorUtil.getColumnIndex(query, "favorite");
            int autoSubscribeIndex = CursorUtil.getColumnIndex(query, "autoSubscribe");
            int favTimeIndex = CursorUtil.getColumnIndex(query, "favTime");
            int isGiveIndex = CursorUtil.getColumnIndex(query, "isGive");
            int uidIndex = CursorUtil.getColumnIndex(query, "uid");
            int badgeTextIndex = CursorUtil.getColumnIndex(query, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndex(query, "badgeColor");
            int firstChapterIdIndex = CursorUtil.getColumnIndex(query, "firstChapterId");

            // Only the first row is read; any further matches are ignored.
            if (query.moveToFirst()) {
                int rowBookId = query.getInt(bookIdIndex);
                int chapterId = query.getInt(chapterIdIndex);
                int chapterPosition = query.getInt(chapterPositionIndex);
                int indexPosition = query.getInt(indexPositionIndex);
                String chapterTitle;
                if (query.isNull(chapterTitleIndex)) {
                    chapterTitle = null;
                } else {
                    chapterTitle = query.getString(chapterTitleIndex);
                }
                long readTime = query.getLong(readTimeIndex);
                boolean favorite;
                // Any nonzero value counts as true, so a stored 2 would still read as favorite.
                if (query.getInt(favoriteIndex) != 0) {
                    favorite = true;
                } else {
                    favorite = false;
                }
                boolean autoSubscribe;
                if (query.getInt(autoSubscribeIndex) != 0) {
                    autoSubscribe = true;
                } else {
                    autoSubscribe = false;
                }
                long favTime = query.getLong(favTimeIndex);
                int isGive = query.getInt(isGiveIndex);
                int rowUid = query.getInt(uidIndex);
                String badgeText;
                if (query.isNull(badgeTextIndex)) {
                    badgeText = null;
                } else {
                    badgeText = query.getString(badgeTextIndex);
                }
                String badgeColor;
                if (!query.isNull(badgeColorIndex)) {
                    badgeColor = query.getString(badgeColorIndex);
                } else {
                    badgeColor = null;
                }
                int firstChapterId = query.getInt(firstChapterIdIndex);
                // Arguments follow the same column order the insert adapter binds.
                item = new BookLibraryEntity(rowBookId, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, rowUid, badgeText, badgeColor, firstChapterId);
            }
        } finally {
            // Closing the cursor and then releasing the query frees both even when a read throws.
            query.close();
            roomSQLiteQuery.release();
        }

        return item;
    }

    /**
     * Rewinds the reading place for this book and user; chapterTitle becomes an empty string, so
     * callers see '' rather than null afterward.
     */
    @Override
    public final void resetChapter(int uid, int bookId) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.resetChapterQuery.acquire();
        sqLiteStatement.bindLong(1, bookId);
        sqLiteStatement.bindLong(2, uid);
        database.beginTransaction();

        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.resetChapterQuery.release(sqLiteStatement);
        }
    }

    /**
     * Writes the whole row with INSERT OR REPLACE, so any existing row it replaces is overwritten
     * with all of item's fields; a caller that wants to keep favorite or autoSubscribe has to set
     * them on item.
     */
    @Override
    public final void insert(final BookLibraryEntity item) {
        database.assertNotMainThread();
        database.beginTransaction();

        try {
            // Unlike the update methods, the adapter acquires and releases its own statement, so
            // nothing is released here.
            insertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Matches by bookId only, so firstChapterId changes on the rows of every user who has this
     * book.
     */
    @Override
    public final void updateFirstChapter(int firstChapterId, int bookId) {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement sqLiteStatement = this.firstChapterQuery.acquire();
        sqLiteStatement.bindLong(1, firstChapterId);
        sqLiteStatement.bindLong(2, bookId);
        database.beginTransaction();

        try {
            sqLiteStatement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.firstChapterQuery.release(sqLiteStatement);
        }
    }
}
