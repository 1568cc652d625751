/*
 * Exposes a user's bookshelf as Flowables over the extend_book_shelf table. Each row pairs shelf
 * data (status, chapters, folder, ordering values, cover) with the reading position in that book.
 * Every method binds its parameters into a RoomSQLiteQuery, wraps it in a Callable that maps
 * cursor rows, and passes it to RxRoom. RxRoom runs the Callable on subscription and again
 * whenever Room marks extend_book_shelf as changed, so the query is released in finalize rather
 * than after the first read. The three mapping loops read the same column positions; only the
 * filter and the sort order differ.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;

import app.book.entity.BookShelfEntity;
import app.book.entity.ExtendBookShelfEntity;
import app.book.entity.ImageEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps only the database reference; every query is built per call.
 */
public final class ExtendBookShelfDaoImpl
implements ExtendBookShelfDao {
    public final RoomDatabase db;

    public ExtendBookShelfDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
    }

    /**
     * Lists every shelf row of the user, pinned rows first. The subquery sorts by top descending,
     * then by order descending. Rows with top 1 come before rows with top 0, and among rows with
     * equal top an order of 5.0 comes before 2.0. The name order is in backticks because it is an
     * SQL keyword.
     */
    @Override
    public final Flowable<List<ExtendBookShelfEntity>> getAllShelfItems(int userId) {
        // The outer SELECT fixes the column positions that the loop reads. Positions 0 to 20 are
        // the shelf columns, ending with vert, and 21 to 28 are the reading-state columns
        // chapterId through favTime. Adding or reordering a column here means shifting every index
        // used in call().
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT `userId`, `sectionId`, `bookStatus`, `bookUpdate`, `bookChapters`, `lastChapterId`, `lastChapterTitle`, `isGive`, `bookId`, `bookName`, `subClassName`, `badgeText`, `badgeColor`, `tId`, `folderName`, `orderFile`, `order`, `top`, `createTime`, `bookUpdateState`, `vert`, `chapterId`, `chapterPosition`, `indexPosition`, `chapterTitle`, `readTime`, `favorite`, `autoSubscribe`, `favTime` FROM (select * from extend_book_shelf where userId=? order by top desc,`order` desc)", 1);
        roomSQLiteQuery.bindLong(1, userId);
        Callable<List<ExtendBookShelfEntity>> callable = new Callable<List<ExtendBookShelfEntity>>(){

            // Releasing in finalize keeps the bound query usable for repeated runs of call()
            // across emissions. The query returns to Room's pool only when the Callable is garbage
            // collected.
            @Override
            public final void finalize() {
                roomSQLiteQuery.release();
            }

            @Override
            public final List<ExtendBookShelfEntity> call() throws Exception {
                // Each run opens a fresh cursor on the same bound query. The cursor is closed in
                // finally, but the query is kept.
                Cursor cursor = DBUtil.query(ExtendBookShelfDaoImpl.this.db, roomSQLiteQuery, false, null);
                try {
                    ArrayList<ExtendBookShelfEntity> shelfItems = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by their position in the SELECT list
                        int chapterId = cursor.getInt(21);
                        int chapterPosition = cursor.getInt(22);
                        int indexPosition = cursor.getInt(23);
                        String chapterTitle = cursor.isNull(24) ? null : cursor.getString(24);
                        long readTime = cursor.getLong(25);
                        // Any stored nonzero value reads as true.
                        boolean favorite = cursor.getInt(26) != 0;
                        boolean autoSubscribe = cursor.getInt(27) != 0;
                        long favTime = cursor.getLong(28);
                        BookShelfEntity bookShelfEntity;
                        if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)) {
                            // The shelf part is null only when all 21 columns at positions 0 to 20
                            // are null. The reading-state values are still kept, so the list holds
                            // one item per row either way.
                            bookShelfEntity = null;
                        } else {
                            // Once any of those columns is set, numeric columns are read without
                            // null checks and only text columns can come back null.
                            int shelfUserId = cursor.getInt(0);
                            int sectionId = cursor.getInt(1);
                            int bookStatus = cursor.getInt(2);
                            long bookUpdate = cursor.getLong(3);
                            int bookChapters = cursor.getInt(4);
                            int lastChapterId = cursor.getInt(5);
                            String lastChapterTitle = cursor.isNull(6) ? null : cursor.getString(6);
                            int isGive = cursor.getInt(7);
                            int shelfBookId = cursor.getInt(8);
                            String bookName = cursor.isNull(9) ? null : cursor.getString(9);
                            String subClassName = cursor.isNull(10) ? null : cursor.getString(10);
                            String badgeText = cursor.isNull(11) ? null : cursor.getString(11);
                            String badgeColor = cursor.isNull(12) ? null : cursor.getString(12);
                            String tId = cursor.isNull(13) ? null : cursor.getString(13);
                            String folderName = cursor.isNull(14) ? null : cursor.getString(14);
                            // orderFile and order are read as floats. orderFile is the sort key of
                            // getShelfItems, and order is the sort key of getAllShelfItems.
                            float orderFile = cursor.getFloat(15);
                            float order = cursor.getFloat(16);
                            int top = cursor.getInt(17);
                            long createTime = cursor.getLong(18);
                            boolean bookUpdateState = cursor.getInt(19) != 0;
                            // No image is built when vert is null; otherwise the vert string is
                            // wrapped in an ImageEntity.
                            ImageEntity imageEntity = cursor.isNull(20) ? null : new ImageEntity(cursor.isNull(20) ? null : cursor.getString(20));
                            // The image goes to BookShelfEntity right after subClassName and ahead
                            // of badgeText, not last, where vert sits in the column list.
                            bookShelfEntity = new BookShelfEntity(shelfUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle, isGive, shelfBookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId, folderName, orderFile, order, top, createTime, bookUpdateState);
                        }
                        shelfItems.add(new ExtendBookShelfEntity(bookShelfEntity, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime));
                    }
                    return shelfItems;
                }
                finally {
                    cursor.close();
                }
            }
        };
        return RxRoom.createFlowable(this.db, new String[]{"extend_book_shelf"}, callable);
    }

    /**
     * Matches the rows of one user for one book id but still returns a list, which is empty when
     * no row matches. The subquery has no ORDER BY.
     */
    @Override
    public final Flowable<List<ExtendBookShelfEntity>> getShelfItem(int userId, int bookId) {
        // Binds two parameters, userId first and then bookId, matching the order of the
        // placeholders.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT `userId`, `sectionId`, `bookStatus`, `bookUpdate`, `bookChapters`, `lastChapterId`, `lastChapterTitle`, `isGive`, `bookId`, `bookName`, `subClassName`, `badgeText`, `badgeColor`, `tId`, `folderName`, `orderFile`, `order`, `top`, `createTime`, `bookUpdateState`, `vert`, `chapterId`, `chapterPosition`, `indexPosition`, `chapterTitle`, `readTime`, `favorite`, `autoSubscribe`, `favTime` FROM (select * from extend_book_shelf where userId=? and bookId=?)", 2);
        roomSQLiteQuery.bindLong(1, userId);
        roomSQLiteQuery.bindLong(2, bookId);
        Callable<List<ExtendBookShelfEntity>> callable = new Callable<List<ExtendBookShelfEntity>>(){

            @Override
            public final void finalize() {
                // As in getAllShelfItems, the query is held until this Callable is collected, so
                // each emission can run it again.
                roomSQLiteQuery.release();
            }

            @Override
            public final List<ExtendBookShelfEntity> call() throws Exception {
                // Runs on every emission. Any change to extend_book_shelf triggers a rerun, not
                // only a change to this book's row.
                Cursor cursor = DBUtil.query(ExtendBookShelfDaoImpl.this.db, roomSQLiteQuery, false, null);
                try {
                    ArrayList<ExtendBookShelfEntity> shelfItems = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by their position in the SELECT list
                        int chapterId = cursor.getInt(21);
                        int chapterPosition = cursor.getInt(22);
                        int indexPosition = cursor.getInt(23);
                        String chapterTitle = cursor.isNull(24) ? null : cursor.getString(24);
                        long readTime = cursor.getLong(25);
                        boolean favorite = cursor.getInt(26) != 0;
                        boolean autoSubscribe = cursor.getInt(27) != 0;
                        long favTime = cursor.getLong(28);
                        BookShelfEntity bookShelfEntity;
                        if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)) {
                            // Same all-null rule as the other loops: when all 21 shelf columns are
                            // null, the BookShelfEntity is null.
                            bookShelfEntity = null;
                        } else {
                            int shelfUserId = cursor.getInt(0);
                            int sectionId = cursor.getInt(1);
                            int bookStatus = cursor.getInt(2);
                            long bookUpdate = cursor.getLong(3);
                            int bookChapters = cursor.getInt(4);
                            int lastChapterId = cursor.getInt(5);
                            String lastChapterTitle = cursor.isNull(6) ? null : cursor.getString(6);
                            int isGive = cursor.getInt(7);
                            int shelfBookId = cursor.getInt(8);
                            String bookName = cursor.isNull(9) ? null : cursor.getString(9);
                            String subClassName = cursor.isNull(10) ? null : cursor.getString(10);
                            String badgeText = cursor.isNull(11) ? null : cursor.getString(11);
                            String badgeColor = cursor.isNull(12) ? null : cursor.getString(12);
                            String tId = cursor.isNull(13) ? null : cursor.getString(13);
                            String folderName = cursor.isNull(14) ? null : cursor.getString(14);
                            float orderFile = cursor.getFloat(15);
                            float order = cursor.getFloat(16);
                            int top = cursor.getInt(17);
                            long createTime = cursor.getLong(18);
                            boolean bookUpdateState = cursor.getInt(19) != 0;
                            ImageEntity imageEntity = cursor.isNull(20) ? null : new ImageEntity(cursor.isNull(20) ? null : cursor.getString(20));
                            bookShelfEntity = new BookShelfEntity(shelfUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle, isGive, shelfBookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId, folderName, orderFile, order, top, createTime, bookUpdateState);
                        }
                        shelfItems.add(new ExtendBookShelfEntity(bookShelfEntity, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime));
                    }
                    return shelfItems;
                }
                finally {
                    // Only the cursor is closed here; the query stays bound for later emissions.
                    cursor.close();
                }
            }
        };
        return RxRoom.createFlowable(this.db, new String[]{"extend_book_shelf"}, callable);
    }

    /**
     * Unlike getAllShelfItems, this skips rows whose bookId is 0 or negative and sorts by
     * orderFile instead of order, still with pinned rows first. For example, rows (top 0,
     * orderFile 3.0), (top 1, orderFile 1.0) and (top 0, orderFile 7.0) come out as the top 1 row,
     * then the 7.0 row, then the 3.0 row.
     */
    @Override
    public final Flowable<List<ExtendBookShelfEntity>> getShelfItems(int userId) {
        // Uses the same 29-column outer SELECT as the other two methods, so the positional reads
        // in call() stay valid.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT `userId`, `sectionId`, `bookStatus`, `bookUpdate`, `bookChapters`, `lastChapterId`, `lastChapterTitle`, `isGive`, `bookId`, `bookName`, `subClassName`, `badgeText`, `badgeColor`, `tId`, `folderName`, `orderFile`, `order`, `top`, `createTime`, `bookUpdateState`, `vert`, `chapterId`, `chapterPosition`, `indexPosition`, `chapterTitle`, `readTime`, `favorite`, `autoSubscribe`, `favTime` FROM (select * from extend_book_shelf where userId=? and bookId>0  order by top desc,`orderFile` desc)", 1);
        roomSQLiteQuery.bindLong(1, userId);
        Callable<List<ExtendBookShelfEntity>> callable = new Callable<List<ExtendBookShelfEntity>>(){

            @Override
            public final void finalize() {
                // The query is released only when this Callable is collected, not after a single
                // read.
                roomSQLiteQuery.release();
            }

            @Override
            public final List<ExtendBookShelfEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(ExtendBookShelfDaoImpl.this.db, roomSQLiteQuery, false, null);
                try {
                    ArrayList<ExtendBookShelfEntity> shelfItems = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns are read by their position in the SELECT list
                        int chapterId = cursor.getInt(21);
                        int chapterPosition = cursor.getInt(22);
                        int indexPosition = cursor.getInt(23);
                        String chapterTitle = cursor.isNull(24) ? null : cursor.getString(24);
                        long readTime = cursor.getLong(25);
                        boolean favorite = cursor.getInt(26) != 0;
                        boolean autoSubscribe = cursor.getInt(27) != 0;
                        long favTime = cursor.getLong(28);
                        BookShelfEntity bookShelfEntity;
                        if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)) {
                            // A null shelf part here means all 21 shelf columns were null for this
                            // row.
                            bookShelfEntity = null;
                        } else {
                            int shelfUserId = cursor.getInt(0);
                            int sectionId = cursor.getInt(1);
                            int bookStatus = cursor.getInt(2);
                            long bookUpdate = cursor.getLong(3);
                            int bookChapters = cursor.getInt(4);
                            int lastChapterId = cursor.getInt(5);
                            String lastChapterTitle = cursor.isNull(6) ? null : cursor.getString(6);
                            int isGive = cursor.getInt(7);
                            int shelfBookId = cursor.getInt(8);
                            String bookName = cursor.isNull(9) ? null : cursor.getString(9);
                            String subClassName = cursor.isNull(10) ? null : cursor.getString(10);
                            String badgeText = cursor.isNull(11) ? null : cursor.getString(11);
                            String badgeColor = cursor.isNull(12) ? null : cursor.getString(12);
                            String tId = cursor.isNull(13) ? null : cursor.getString(13);
                            String folderName = cursor.isNull(14) ? null : cursor.getString(14);
                            float orderFile = cursor.getFloat(15);
                            float order = cursor.getFloat(16);
                            int top = cursor.getInt(17);
                            long createTime = cursor.getLong(18);
                            boolean bookUpdateState = cursor.getInt(19) != 0;
                            ImageEntity imageEntity = cursor.isNull(20) ? null : new ImageEntity(cursor.isNull(20) ? null : cursor.getString(20));
                            bookShelfEntity = new BookShelfEntity(shelfUserId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle, isGive, shelfBookId, bookName, subClassName, imageEntity, badgeText, badgeColor, tId, folderName, orderFile, order, top, createTime, bookUpdateState);
                        }
                        // Each row becomes one ExtendBookShelfEntity that carries the shelf part,
                        // which may be null, and the reading-state values.
                        shelfItems.add(new ExtendBookShelfEntity(bookShelfEntity, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite, autoSubscribe, favTime));
                    }
                    return shelfItems;
                }
                finally {
                    cursor.close();
                }
            }
        };
        // Subscribers receive a new list after each change to extend_book_shelf. An exception
        // thrown in call() reaches them as an error.
        return RxRoom.createFlowable(this.db, new String[]{"extend_book_shelf"}, callable);
    }

}
