/*
 * Gives blocking read and write access to the book_shelf table, where the methods named for books
 * filter on bookId above 0 and those named for folders filter on bookId at or below 0. Each write
 * acquires one shared compiled statement, binds arguments by position, runs it inside a
 * transaction and releases it in a finally block; insertBook goes through BookShelfInsertAdapter
 * instead. Each read acquires a pooled RoomSQLiteQuery, maps cursor rows into BookShelfEntity with
 * one fixed column-to-constructor mapping, then closes the cursor and releases the query. Rows
 * whose top is 2 are left out of all three deletes and of claimLocalBooks. Rows with userId at or
 * below 0 form the pool that getLocalBooks reads and clearLocalBooks clears.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.book.entity.BookShelfEntity;
import app.book.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BookShelfDaoImpl implements BookShelfDao {
    /**
     * The database every method runs against; reads query it directly and each statement object
     * below was built on it, so all of them share its transactions.
     */
    public final RoomDatabase __db;
    /**
     * Compiles and binds the whole-entity INSERT OR REPLACE; used only by insertBook.
     */
    public final BookShelfInsertAdapter __insertAdapterOfBookShelfEntity;
    /**
     * Each of these fields holds one compiled SQL statement that Room reuses across calls. A
     * method must acquire, bind, execute and release it in that order, and binding slots follow
     * the placeholder order in that statement's SQL, not the Java parameter order.
     */
    public final DeleteBookStatement __preparedStmtOfDeleteBook;
    public final DeleteFolderStatement __preparedStmtOfDeleteFolder;
    public final ResetBookUpdateStateStatement __preparedStmtOfResetBookUpdateState;
    public final ClaimLocalBooksStatement __preparedStmtOfClaimLocalBooks;
    public final ClearLocalBooksStatement __preparedStmtOfClearLocalBooks;
    public final UpdateBookPositionStatement __preparedStmtOfUpdateBookPosition;
    public final UpdateOrderFileByTidStatement __preparedStmtOfUpdateOrderFile;
    public final UpdateFolderOrderStatement __preparedStmtOfUpdateFolderOrder;
    public final UpdateBookOrderByTidStatement __preparedStmtOfUpdateBookOrderByTid;
    public final UpdateFolderAndOrderStatement __preparedStmtOfSetFolderAndOrder;
    public final RenameFolderStatement __preparedStmtOfRenameFolder;

    /**
     * Only builds the adapter and statement objects; no SQL is compiled until a statement is first
     * acquired.
     */
    public BookShelfDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfBookShelfEntity = new BookShelfInsertAdapter(roomDatabase);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteBook = new DeleteBookStatement(roomDatabase);
        this.__preparedStmtOfDeleteFolder = new DeleteFolderStatement(roomDatabase);
        new AtomicBoolean(false);
        this.__preparedStmtOfResetBookUpdateState = new ResetBookUpdateStateStatement(roomDatabase);
        this.__preparedStmtOfClaimLocalBooks = new ClaimLocalBooksStatement(roomDatabase);
        this.__preparedStmtOfClearLocalBooks = new ClearLocalBooksStatement(roomDatabase);
        this.__preparedStmtOfUpdateBookPosition = new UpdateBookPositionStatement(roomDatabase);
        this.__preparedStmtOfUpdateOrderFile = new UpdateOrderFileByTidStatement(roomDatabase);
        this.__preparedStmtOfUpdateFolderOrder = new UpdateFolderOrderStatement(roomDatabase);
        this.__preparedStmtOfUpdateBookOrderByTid = new UpdateBookOrderByTidStatement(roomDatabase);
        this.__preparedStmtOfSetFolderAndOrder = new UpdateFolderAndOrderStatement(roomDatabase);
        new AtomicBoolean(false);
        this.__preparedStmtOfRenameFolder = new RenameFolderStatement(roomDatabase);
    }

    /**
     * Runs the adapter's insert inside its own transaction. Because the SQL is INSERT OR REPLACE,
     * an entity that collides with a stored row on a unique or primary key replaces that row
     * instead of failing.
     */
    @Override // app.dao.BookShelfDao
    public final void insertBook(final BookShelfEntity bookShelfEntity) {
        // Room check that this blocking call is not made from inside a suspending transaction; the
        // same guard opens every method here.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfBookShelfEntity.insert(bookShelfEntity);
            // Without this mark, endTransaction rolls back instead of committing, so an exception
            // from insert leaves the table unchanged.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes the row matching both ids unless its top is 2 or more, in which case nothing is
     * removed. The SQL reads bookId=? and userId=?, so bookId goes to slot 1 and userId to slot 2,
     * the reverse of the parameter order.
     */
    @Override // app.dao.BookShelfDao
    public final void deleteBook(int userId, int bookId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before binding. This shared statement object is handed out
        // again only after release, so release must run on every path, which the finally block
        // ensures.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteBook.acquire();
        stmt.bindLong(1, bookId);
        stmt.bindLong(2, userId);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the affected row count, which is ignored, so a delete
            // that matches no row returns without any signal.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction so the statement stays bound while the transaction
            // runs; the next caller rebinds every slot.
            this.__preparedStmtOfDeleteBook.release(stmt);
        }
    }

    /**
     * Removes the user's rows with this folderName whose bookId is at or below 0 and whose top is
     * below 2; rows with bookId above 0 keep their folderName. A null folderName is bound as SQL
     * NULL, and since folderName = NULL is never true, nothing is deleted in that case.
     */
    @Override // app.dao.BookShelfDao
    public final void deleteFolder(int userId, String folderName) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteFolder.acquire();
        if (folderName == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, folderName);
        }
        stmt.bindLong(2, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteFolder.release(stmt);
        }
    }

    /**
     * Sets folderName to newName on every row of the user whose folderName equals oldName, with no
     * bookId or top filter, so rows on both sides of the bookId split are renamed together in one
     * transaction. Both names go through bindString with no null branch, unlike the other methods
     * here, so callers must pass non-null strings.
     */
    @Override // app.dao.BookShelfDao
    public final void renameFolder(String newName, String oldName, int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfRenameFolder.acquire();
        stmt.bindString(1, newName);
        stmt.bindString(2, oldName);
        stmt.bindLong(3, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRenameFolder.release(stmt);
        }
    }

    /**
     * Returns the user's first row with this folderName and bookId at or below 0, or null when
     * there is none. A null name binds NULL, which matches nothing. When several rows match, the
     * query has no order by, so SQLite decides which comes first.
     */
    @Override // app.dao.BookShelfDao
    public final BookShelfEntity getFolderByName(int userId, String name) {
        // The second argument is the number of ? placeholders, here 2 for userId and folderName.
        // Room pools these query objects, so the release in the finally block is required.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? and folderName = ? and bookId <= 0", 2);
        query.bindLong(1, userId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        this.__db.assertNotSuspendingTransaction();
        BookShelfEntity bookShelfEntity = null;
        // false means the cursor is read directly rather than copied, and null means the query
        // cannot be cancelled.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up by name once before any row is read, and a missing
            // column throws instead of silently reading the wrong field.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            if (cursor.moveToFirst()) {
                // Constructor order differs from column order: the vert column becomes the cover
                // ImageEntity right after subClassName, and the cover is null when vert is NULL.
                // bookUpdateState is stored as an integer and any nonzero value reads as true,
                // e.g. 1 gives true and 0 gives false. Nullable text columns are checked with
                // isNull first, while numeric columns are read directly.
                bookShelfEntity = new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0);
            }
            return bookShelfEntity;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, on success and on
            // exception alike.
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same mapping as getFolderByName but matches on tId and only on rows with bookId
     * above 0, so a row with bookId at or below 0 that shares the tId is never returned. A null
     * tId or no match yields null.
     */
    @Override // app.dao.BookShelfDao
    public final BookShelfEntity getBookByTid(int userId, String tId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? and tId = ? and bookId > 0", 2);
        query.bindLong(1, userId);
        if (tId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, tId);
        }
        this.__db.assertNotSuspendingTransaction();
        BookShelfEntity bookShelfEntity = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            if (cursor.moveToFirst()) {
                bookShelfEntity = new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0);
            }
            return bookShelfEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Lists every row of the user with bookId above 0, highest orderFile first. An empty result
     * gives an empty list, not null, and rows with equal orderFile come back in no defined order.
     */
    @Override // app.dao.BookShelfDao
    public final List<BookShelfEntity> getBooksByOrderFile(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? and bookId > 0 order by orderFile desc", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            // Presized to the row count so that adding each row never has to grow the array.
            ArrayList<BookShelfEntity> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                arrayList.add(new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Lists all rows of the user, with no bookId filter, ordered by `order` from highest to
     * lowest; the query text matches getShelfByOrder apart from whitespace.
     */
    @Override // app.dao.BookShelfDao
    public final List<BookShelfEntity> getShelfSortedByOrder(int userId) {
        // `order` needs backticks because ORDER is an SQL keyword; without them the statement
        // would not parse.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf  where userId=? order by `order` desc", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            ArrayList<BookShelfEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Lists every row of the user with no bookId filter, ordered by `order` descending, so rows on
     * both sides of the bookId split come back interleaved by their order value.
     */
    @Override // app.dao.BookShelfDao
    public final List<BookShelfEntity> getShelfByOrder(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? order by `order` desc", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            ArrayList<BookShelfEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns the largest orderFile over all of the user's rows. max over zero rows still yields
     * one row holding NULL, so for a user with no rows the value comes from getFloat on that NULL.
     * The 0.0f fallback applies only if the cursor has no row at all.
     */
    @Override // app.dao.BookShelfDao
    public final float getMaxOrderFile(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select max(orderFile) from book_shelf where userId=?", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0.0f;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Works like getMaxOrderFile for the `order` column. Because getShelfByOrder sorts descending,
     * a row given a value above this maximum, e.g. 5.0 when the maximum is 4.0, sorts ahead of
     * every existing row.
     */
    @Override // app.dao.BookShelfDao
    public final float getMaxOrder(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select max(`order`) from book_shelf where userId=?", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getFloat(0) : 0.0f;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns folderName from the user's first row whose top is 2, with no bookId filter. It
     * returns null when no row matches or when that row's folderName is NULL, and with several
     * such rows the query does not define which one comes first.
     */
    @Override // app.dao.BookShelfDao
    public final String getTopFolderName(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select folderName from book_shelf where userId=? and top == 2", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        String str = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    str = cursor.getString(0);
                }
            }
            return str;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Counts the user's rows with bookId above 0. count(*) always returns exactly one row with a
     * non-null value, e.g. 0 for a user without such rows, so the null branch is reached only if
     * the cursor has no row.
     */
    @Override // app.dao.BookShelfDao
    public final Integer countBooks(int userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from book_shelf where userId=? and bookId >0", 1);
        query.bindLong(1, userId);
        this.__db.assertNotSuspendingTransaction();
        Integer num = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    num = Integer.valueOf(cursor.getInt(0));
                }
            }
            return num;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Lists rows with bookId above 0 whose userId is 0 or below, across all such userIds and in no
     * defined order. The query takes no arguments, so acquire is told there are 0 placeholders.
     */
    @Override // app.dao.BookShelfDao
    public final List<BookShelfEntity> getLocalBooks() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from book_shelf where userId<=0 and bookId > 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
            int bookStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookStatus");
            int bookUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdate");
            int bookChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookChapters");
            int lastChapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterId");
            int lastChapterTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastChapterTitle");
            int isGiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isGive");
            int bookIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int bookNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookName");
            int subClassNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subClassName");
            int badgeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeText");
            int badgeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "badgeColor");
            int tIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tId");
            int folderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderName");
            int orderFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderFile");
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int bookUpdateStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookUpdateState");
            int vertIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vert");
            ArrayList<BookShelfEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new BookShelfEntity(cursor.getInt(userIdIndex), cursor.getInt(sectionIdIndex), cursor.getInt(bookStatusIndex), cursor.getLong(bookUpdateIndex), cursor.getInt(bookChaptersIndex), cursor.getInt(lastChapterIdIndex), cursor.isNull(lastChapterTitleIndex) ? null : cursor.getString(lastChapterTitleIndex), cursor.getInt(isGiveIndex), cursor.getInt(bookIdIndex), cursor.isNull(bookNameIndex) ? null : cursor.getString(bookNameIndex), cursor.isNull(subClassNameIndex) ? null : cursor.getString(subClassNameIndex), cursor.isNull(vertIndex) ? null : new ImageEntity(cursor.isNull(vertIndex) ? null : cursor.getString(vertIndex)), cursor.isNull(badgeTextIndex) ? null : cursor.getString(badgeTextIndex), cursor.isNull(badgeColorIndex) ? null : cursor.getString(badgeColorIndex), cursor.isNull(tIdIndex) ? null : cursor.getString(tIdIndex), cursor.isNull(folderNameIndex) ? null : cursor.getString(folderNameIndex), cursor.getFloat(orderFileIndex), cursor.getFloat(orderIndex), cursor.getInt(topIndex), cursor.getLong(createTimeIndex), cursor.getInt(bookUpdateStateIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Sets bookUpdateState to 0, which reads back as false, on the rows matching bookId and
     * userId, whatever their top. Here slot 1 is bookId and slot 2 is userId, the same as the
     * parameter order.
     */
    @Override // app.dao.BookShelfDao
    public final void resetBookUpdateState(int bookId, int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfResetBookUpdateState.acquire();
        stmt.bindLong(1, bookId);
        stmt.bindLong(2, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetBookUpdateState.release(stmt);
        }
    }

    /**
     * Assigns userId to rows whose userId is 0 or below, whose top is below 2 and whose bookId is
     * at or below 0. Rows with bookId above 0 keep their userId and stay visible to getLocalBooks.
     * With OR IGNORE, SQLite skips any row whose update would cause a UNIQUE or PRIMARY KEY
     * conflict and leaves that row unchanged, instead of failing the whole statement.
     */
    @Override // app.dao.BookShelfDao
    public final void claimLocalBooks(int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfClaimLocalBooks.acquire();
        stmt.bindLong(1, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClaimLocalBooks.release(stmt);
        }
    }

    /**
     * Deletes every row with userId 0 or below whose top is below 2, on both sides of the bookId
     * split, and rows with top 2 or more survive. The SQL has no placeholders, so nothing is
     * bound.
     */
    @Override // app.dao.BookShelfDao
    public final void clearLocalBooks() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfClearLocalBooks.acquire();
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearLocalBooks.release(stmt);
        }
    }

    /**
     * Writes userId, order and orderFile to rows matched by bookId alone, so every row with that
     * bookId, whatever its current userId, is assigned to the given user. The floats widen to
     * double for bindDouble: 1.5f binds as exactly 1.5, while 0.1f binds as 0.10000000149011612.
     */
    @Override // app.dao.BookShelfDao
    public final void updateBookPosition(int userId, int bookId, float order, float orderFile) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateBookPosition.acquire();
        // Slots follow the SQL: userId, order and orderFile in the set clause, then bookId in the
        // where clause, which is not the parameter order.
        stmt.bindLong(1, userId);
        stmt.bindDouble(2, order);
        stmt.bindDouble(3, orderFile);
        stmt.bindLong(4, bookId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateBookPosition.release(stmt);
        }
    }

    /**
     * Sets orderFile on the user's rows with this tId and bookId above 0. A null tId is bound as
     * NULL, and since tId = NULL never holds, nothing is updated.
     */
    @Override // app.dao.BookShelfDao
    public final void updateOrderFile(float orderFile, String tId, int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateOrderFile.acquire();
        stmt.bindDouble(1, orderFile);
        if (tId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, tId);
        }
        stmt.bindLong(3, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateOrderFile.release(stmt);
        }
    }

    /**
     * Works like updateOrderFile but writes `order`, the column getShelfByOrder sorts on, and
     * leaves orderFile unchanged.
     */
    @Override // app.dao.BookShelfDao
    public final void updateBookOrderByTid(float order, String tId, int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateBookOrderByTid.acquire();
        stmt.bindDouble(1, order);
        if (tId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, tId);
        }
        stmt.bindLong(3, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateBookOrderByTid.release(stmt);
        }
    }

    /**
     * Moves the user's rows with this tId and bookId above 0 into folderName and sets their order
     * in one statement. Binding order is folderName, order, tId, userId, which differs from the
     * parameter order. folderName has no null branch, so it must be non-null, while a null tId
     * binds NULL and matches nothing.
     */
    @Override // app.dao.BookShelfDao
    public final void setFolderAndOrder(String folderName, String tId, int userId, float order) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfSetFolderAndOrder.acquire();
        stmt.bindString(1, folderName);
        stmt.bindDouble(2, order);
        if (tId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, tId);
        }
        stmt.bindLong(4, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfSetFolderAndOrder.release(stmt);
        }
    }

    /**
     * Sets order on the user's rows with bookId at or below 0 that match both tId and folderName.
     * If either value is null, it binds NULL and no row matches.
     */
    @Override // app.dao.BookShelfDao
    public final void updateFolderOrder(float order, String tId, String folderName, int userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateFolderOrder.acquire();
        stmt.bindDouble(1, order);
        if (tId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, tId);
        }
        if (folderName == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, folderName);
        }
        stmt.bindLong(4, userId);
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFolderOrder.release(stmt);
        }
    }
}
