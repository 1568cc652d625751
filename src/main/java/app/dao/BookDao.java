/*
 * Room data access for the book table. Whole-row inserts go through BookInsertAdapter, targeted
 * updates go through three shared statements, and getBook looks up one book by bookId and maps
 * every column into a BookEntity. The adapter and statements are built once in the constructor on
 * the same RoomDatabase and are reused by each call. Update methods acquire a shared statement,
 * bind it, execute it inside a transaction and release it afterwards. getBook borrows a pooled
 * RoomSQLiteQuery and hands it back after the cursor is closed. All methods except insertBooks
 * call assertNotMainThread before touching the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.book.entity.BookEntity;
import app.book.entity.ImageEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes rows of the book table. Each write runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached
 * only when the write returns without throwing, and endTransaction() runs on every path.
 */
public final class BookDao extends BookDaoBase {
    /**
     * Every adapter, statement, transaction and query in this DAO runs on this one database.
     */
    public final RoomDatabase database;
    /**
     * Binds a whole BookEntity into an INSERT OR REPLACE; insertBook uses it.
     */
    public final BookInsertAdapter insertAdapter;
    /**
     * Its UPDATE writes new chapter fields and copies chapterUpdateTime into chapterLatestUpdate;
     * only updateChapterInfo uses it.
     */
    public final BookChapterUpdateQuery chapterUpdateQuery;
    /**
     * Writes bookUpdateState=0 for one bookId.
     */
    public final BookUpdateStateOffQuery updateStateOffQuery;
    /**
     * Writes bookUpdateState=1 for one bookId.
     */
    public final BookUpdateStateOnQuery updateStateOnQuery;

    /**
     * Each SharedSQLiteStatement is created once here and compiles its SQL on first acquire, so
     * later calls reuse the compiled statement while it is not in use.
     */
    public BookDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new BookInsertAdapter(database);
        // These flags are created but never kept
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        chapterUpdateQuery = new BookChapterUpdateQuery(database);
        updateStateOffQuery = new BookUpdateStateOffQuery(database);
        updateStateOnQuery = new BookUpdateStateOnQuery(database);
    }

    @Override
    public final void insertBook(BookEntity book) {
        // insert(book) fills the placeholders through BookInsertAdapter.bind and runs INSERT OR
        // REPLACE, so a row that conflicts on a unique key is replaced instead of failing the
        // call.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(book);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The batch work is done in the base class. Wrapping it here means setTransactionSuccessful() is reached only if
     * super.insertBooks returns without throwing, and endTransaction() still runs on every path.
     */
    @Override
    public final void insertBooks(List<BookEntity> books, boolean completeOverwrite) {
        database.beginTransaction();
        try {
            // completeOverwrite is passed unchanged to the inherited implementation.
            super.insertBooks(books, completeOverwrite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the chapter info of one book, and in the same statement moves the stored
     * chapterUpdateTime into chapterLatestUpdate. If no row has this bookId, nothing changes.
     */
    @Override
    public final void updateChapterInfo(int bookId, int chapterCount, int lastChapterId, String lastChapterTitle, long bookUpdateTime) {
        database.assertNotMainThread();
        // The statement is bound before beginTransaction, and this DAO holds the shared instance
        // until the release in the finally block.
        SupportSQLiteStatement statement = chapterUpdateQuery.acquire();
        // Indices follow the placeholders in BookChapterUpdateQuery: 1 chapterCount, 2
        // lastChapterId, 3 lastChapterTitle, 4 bookUpdateTime, 5 bookId in the WHERE clause. For
        // example, updateChapterInfo(7, 120, 9001, "Ch 120", t) changes only the row whose bookId
        // is 7.
        statement.bindLong(1, chapterCount);
        statement.bindLong(2, lastChapterId);
        statement.bindString(3, lastChapterTitle);
        statement.bindLong(4, bookUpdateTime);
        statement.bindLong(5, bookId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after endTransaction on every path, so the shared instance
            // can be handed to the next acquire.
            chapterUpdateQuery.release(statement);
        }
    }

    /**
     * Returns the book whose bookId matches, or null when no row does; it reads only the first
     * row.
     */
    @Override
    public final BookEntity getBook(int bookId) {
        // The 1 is the number of bind arguments, and release() in the finally block returns this
        // pooled query to Room.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book where bookId=?", 1);
        query.bindLong(1, bookId);
        database.assertNotMainThread();
        // maybeCopy is false and no cancellation signal is given, so the cursor is read directly
        // and closed below.
        Cursor cursor = DBUtil.query(database, query, false, null);
        BookEntity book;
        try {
            // Column indices are looked up by name, so the mapping does not depend on the table's
            // column order.
            int bookIdIndex = CursorUtil.getColumnIndex(cursor, "bookId");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int chapterCountIndex = CursorUtil.getColumnIndex(cursor, "chapterCount");
            int authorNameIndex = CursorUtil.getColumnIndex(cursor, "authorName");
            int authorIdIndex = CursorUtil.getColumnIndex(cursor, "authorId");
            int captionIndex = CursorUtil.getColumnIndex(cursor, "caption");
            int shortCaptionIndex = CursorUtil.getColumnIndex(cursor, "shortCaption");
            int categoryIndex = CursorUtil.getColumnIndex(cursor, "category");
            int subcategoryIndex = CursorUtil.getColumnIndex(cursor, "subcategory");
            int lastChapterIdIndex = CursorUtil.getColumnIndex(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndex(cursor, "lastChapterTitle");
            int chapterUpdateTimeIndex = CursorUtil.getColumnIndex(cursor, "chapterUpdateTime");
            int voteNumberIndex = CursorUtil.getColumnIndex(cursor, "voteNumber");
            int readNumberIndex = CursorUtil.getColumnIndex(cursor, "readNumber");
            int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
            int labelIndex = CursorUtil.getColumnIndex(cursor, "label");
            int tagsIndex = CursorUtil.getColumnIndex(cursor, "tags");
            int wordCountIndex = CursorUtil.getColumnIndex(cursor, "wordCount");
            int sectionIdIndex = CursorUtil.getColumnIndex(cursor, "sectionId");
            int entireSubscribeIndex = CursorUtil.getColumnIndex(cursor, "entireSubscribe");
            int bookUpdateTimeIndex = CursorUtil.getColumnIndex(cursor, "bookUpdateTime");
            int chapterLatestUpdateIndex = CursorUtil.getColumnIndex(cursor, "chapterLatestUpdate");
            int evaluationIndex = CursorUtil.getColumnIndex(cursor, "evaluation");
            int bookUpdateStateIndex = CursorUtil.getColumnIndex(cursor, "bookUpdateState");
            int scoreIndex = CursorUtil.getColumnIndex(cursor, "score");
            int bookTagIndex = CursorUtil.getColumnIndex(cursor, "bookTag");
            int createTimeIndex = CursorUtil.getColumnIndex(cursor, "createTime");
            int copyrightIndex = CursorUtil.getColumnIndex(cursor, "copyright");
            int isOriginalIndex = CursorUtil.getColumnIndex(cursor, "isOriginal");
            int ageClassIndex = CursorUtil.getColumnIndex(cursor, "ageClass");
            int authorHomeLinkIndex = CursorUtil.getColumnIndex(cursor, "authorHomeLink");
            int totalPvIndex = CursorUtil.getColumnIndex(cursor, "totalPv");
            int vipBookLabelIndex = CursorUtil.getColumnIndex(cursor, "vipBookLabel");
            int vertIndex = CursorUtil.getColumnIndex(cursor, "vert");
            // moveToFirst returns false on an empty result, and book then stays null.
            boolean found = cursor.moveToFirst();
            book = null;
            if (found) {
                int id = cursor.getInt(bookIdIndex);
                // Text columns keep SQL NULL as Java null, while numeric columns are read without
                // a null check.
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int chapterCount = cursor.getInt(chapterCountIndex);
                String authorName = cursor.isNull(authorNameIndex) ? null : cursor.getString(authorNameIndex);
                int authorId = cursor.getInt(authorIdIndex);
                String caption = cursor.isNull(captionIndex) ? null : cursor.getString(captionIndex);
                String shortCaption = cursor.isNull(shortCaptionIndex) ? null : cursor.getString(shortCaptionIndex);
                String category = cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                String subcategory = cursor.isNull(subcategoryIndex) ? null : cursor.getString(subcategoryIndex);
                int lastChapterId = cursor.getInt(lastChapterIdIndex);
                String lastChapterTitle = cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex);
                long chapterUpdateTime = cursor.getLong(chapterUpdateTimeIndex);
                int voteNumber = cursor.getInt(voteNumberIndex);
                int readNumber = cursor.getInt(readNumberIndex);
                int status = cursor.getInt(statusIndex);
                String label = cursor.isNull(labelIndex) ? null : cursor.getString(labelIndex);
                String tags = cursor.isNull(tagsIndex) ? null : cursor.getString(tagsIndex);
                int wordCount = cursor.getInt(wordCountIndex);
                int sectionId = cursor.getInt(sectionIdIndex);
                // Booleans are stored as integers, and any nonzero value reads as true, which
                // matches the 1/0 written by BookInsertAdapter.
                boolean entireSubscribe = cursor.getInt(entireSubscribeIndex) != 0;
                long bookUpdateTime = cursor.getLong(bookUpdateTimeIndex);
                long chapterLatestUpdate = cursor.getLong(chapterLatestUpdateIndex);
                String evaluation = cursor.isNull(evaluationIndex) ? null : cursor.getString(evaluationIndex);
                boolean bookUpdateState = cursor.getInt(bookUpdateStateIndex) != 0;
                // score is read with getFloat, while BookInsertAdapter binds it as a double.
                float score = cursor.getFloat(scoreIndex);
                String bookTag = cursor.isNull(bookTagIndex) ? null : cursor.getString(bookTagIndex);
                long createTime = cursor.getLong(createTimeIndex);
                String copyright = cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex);
                int isOriginal = cursor.getInt(isOriginalIndex);
                String ageClass = cursor.isNull(ageClassIndex) ? null : cursor.getString(ageClassIndex);
                String authorHomeLink = cursor.isNull(authorHomeLinkIndex) ? null : cursor.getString(authorHomeLinkIndex);
                String totalPv = cursor.isNull(totalPvIndex) ? null : cursor.getString(totalPvIndex);
                int vipBookLabel = cursor.getInt(vipBookLabelIndex);
                ImageEntity vert;
                // Only the vert column becomes an ImageEntity. Because the insert writes NULL both
                // for a null cover and for a cover whose vert is null, either case reads back here
                // as a null ImageEntity.
                if (!cursor.isNull(vertIndex)) {
                    vert = new ImageEntity(cursor.getString(vertIndex));
                } else {
                    vert = null;
                }
                // The constructor takes vert sixth, right after authorId, which is not where the
                // query's column list puts it, so arguments must follow the constructor's order
                // and not the table's.
                book = new BookEntity(id, name, chapterCount, authorName, authorId, vert, caption, shortCaption,
                        category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber,
                        readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime,
                        chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright,
                        isOriginal, ageClass, authorHomeLink, totalPv, vipBookLabel);
            }
        } finally {
            // The cursor is closed before the query is released, and both run even if the mapping
            // throws.
            cursor.close();
            query.release();
        }
        return book;
    }

    /**
     * Sets bookUpdateState to 1 for bookId with the same acquire, bind, transaction and release
     * steps as updateChapterInfo; getBook reads it back as true.
     */
    @Override
    public final void setUpdateStateOn(int bookId) {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = updateStateOnQuery.acquire();
        statement.bindLong(1, bookId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStateOnQuery.release(statement);
        }
    }

    /**
     * Counterpart of setUpdateStateOn that writes 0, which getBook reads back as false; nothing
     * changes if bookId matches no row.
     */
    @Override
    public final void setUpdateStateOff(int bookId) {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = updateStateOffQuery.acquire();
        statement.bindLong(1, bookId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStateOffQuery.release(statement);
        }
    }
}
