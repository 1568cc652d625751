/*
 * Room data access for the subscribe table, whose rows hold a user, a book, a chapter id and an
 * entire flag. Inserts go through SubscribeInsertAdapter and deletes go through the shared
 * SubscribeDeleteQuery. isSubscribed runs its query once, while the two observe methods return
 * Flowables that RxRoom re-queries whenever the subscribe table changes. Each observe method binds
 * its pooled query once and keeps it for the life of the stream, releasing it only when its
 * callable is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import app.book.entity.SubscribeIdsEntity;
import io.reactivex.Flowable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

public final class SubscribeDao implements SubscribeOps {
    public final SubscribeDeleteQuery deleteQuery;
    public final SubscribeInsertAdapter insertAdapter;
    public final RoomDatabase database;

    public SubscribeDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new SubscribeInsertAdapter(database);

        deleteQuery = new SubscribeDeleteQuery(database);
    }

    @Override
    public final void insertSubscribes(List<SubscribeIdsEntity> subscribes) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(subscribes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteSubscribe(int bookId, int userId) {
        database.assertNotMainThread();
        SupportSQLiteStatement statement = deleteQuery.acquire();
        // bookId binds first and userId second, matching SubscribeDeleteQuery, which is the
        // reverse of the read queries. Every matching row is removed, whatever its chapterId.
        statement.bindLong(1, bookId);
        statement.bindLong(2, userId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(statement);
        }
    }

    @Override
    public final void insertSubscribe(SubscribeIdsEntity subscribe) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(subscribe);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Emits the entire flag for this user and book, and the query is re-run after each change to
     * subscribe.
     */
    @Override
    public final Flowable<Boolean> observeIsSubscribed(int userId, int bookId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, bookId);
        return RxRoom.createFlowable(this.database, new String[]{"subscribe"}, new Callable<Boolean>() {
            @Override // java.util.concurrent.Callable
            public final Boolean call() throws Exception {
                Cursor cursor = DBUtil.query(SubscribeDao.this.database, query, false, null);
                try {
                    // Stays null when no row matches or entire is NULL, whereas isSubscribed
                    // answers false in those cases.
                    Boolean subscribed = null;
                    if (cursor.moveToFirst()) {
                        Integer entire = cursor.isNull(0) ? null : cursor.getInt(0);
                        if (entire != null) {
                            subscribed = entire.intValue() != 0;
                        }
                    }
                    return subscribed;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final boolean isSubscribed(int userId, int bookId) {
        // With limit 1, when several chapter rows exist for the same user and book, only the first
        // row's entire decides the answer. No row gives false.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select entire from subscribe where userId=? and bookId=? limit 1", 2);
        query.bindLong(1, userId);
        query.bindLong(2, bookId);
        this.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0;
            }
            return false;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Flowable<int[]> observeChapterIds(int userId, int bookId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select chapterId from subscribe where userId=? and bookId=?", 2);
        query.bindLong(1, userId);
        query.bindLong(2, bookId);
        return RxRoom.createFlowable(this.database, new String[]{"subscribe"}, new Callable<int[]>() {
            @Override // java.util.concurrent.Callable
            public final int[] call() throws Exception {
                Cursor cursor = DBUtil.query(SubscribeDao.this.database, query, false, null);
                try {
                    // The array is sized from getCount, and moveToNext starts before the first
                    // row, so each row fills one slot and no rows give an empty array. For
                    // example, rows with chapterId 5 and 9 yield [5, 9] in cursor order, which is
                    // not fixed because the query has no ORDER BY.
                    int[] chapterIds = new int[cursor.getCount()];
                    int i = 0;
                    while (cursor.moveToNext()) {
                        chapterIds[i] = cursor.getInt(0);
                        i++;
                    }
                    return chapterIds;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public final void finalize() {
                query.release();
            }
        });
    }
}
