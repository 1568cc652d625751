package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.c0_2;
import androidx.room.h0_2;

import app.book.entity.SubscribeIdsEntity;
import app.flowable.BookFlowable;
import app.sqlite.SqlStatement;
import app.util.DbUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the subscribe table. Several rows may exist for one user and book, one per
 * chapterId.
 */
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
        database.b();
        database.c();
        try {
            insertAdapter.f(subscribes);
            database.p();
        } finally {
            database.k();
        }
    }

    /**
     * Parameters come as (bookId, userId), the reverse of the observe and isSubscribed methods.
     * The bind order matches SubscribeDeleteQuery.
     */
    @Override
    public final void deleteSubscribe(int bookId, int userId) {
        database.b();
        SqlStatement statement = deleteQuery.a();
        statement.bindLong(1, bookId);
        statement.bindLong(2, userId);
        database.c();
        try {
            statement.executeUpdateDelete();
            database.p();
        } finally {
            database.k();
            deleteQuery.d(statement);
        }
    }

    @Override
    public final void insertSubscribe(SubscribeIdsEntity subscribe) {
        database.b();
        database.c();
        try {
            insertAdapter.g(subscribe);
            database.p();
        } finally {
            database.k();
        }
    }

    /**
     * Emits null, not false, when no row matches or entire is NULL. With several matching rows,
     * only the first row's entire counts.
     */
    @Override
    public final BookFlowable<Boolean> observeIsSubscribed(int userId, int bookId) {
        // The query is built and bound once, then shared by every run of the Callable. That is why
        // it is released in finalize rather than after each call.
        final c0_2 query = c0_2.a("select entire from subscribe where userId=? and bookId=?", 2);
        query.n(1, userId);
        query.n(2, bookId);
        return h0_2.a(this.database, new String[]{"subscribe"}, new Callable<Boolean>() {
            @Override // java.util.concurrent.Callable
            public final Boolean call() throws Exception {
                Cursor cursor = DbUtil.query(SubscribeDao.this.database, query, false);
                try {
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
                query.t();
            }
        });
    }

    /**
     * Unlike observeIsSubscribed, this returns false when no row matches. A NULL entire also reads
     * as 0, so it too gives false.
     */
    @Override
    public final boolean isSubscribed(int userId, int bookId) {
        c0_2 query = c0_2.a("select entire from subscribe where userId=? and bookId=? limit 1", 2);
        query.n(1, userId);
        query.n(2, bookId);
        this.database.b();
        Cursor cursor = DbUtil.query(this.database, query, false);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0;
            }
            return false;
        } finally {
            cursor.close();
            query.t();
        }
    }

    @Override
    public final BookFlowable<int[]> observeChapterIds(int userId, int bookId) {
        final c0_2 query = c0_2.a("select chapterId from subscribe where userId=? and bookId=?", 2);
        query.n(1, userId);
        query.n(2, bookId);
        return h0_2.a(this.database, new String[]{"subscribe"}, new Callable<int[]>() {
            @Override // java.util.concurrent.Callable
            public final int[] call() throws Exception {
                Cursor cursor = DbUtil.query(SubscribeDao.this.database, query, false);
                try {
                    // The array is sized from getCount before reading. The cursor starts before
                    // the first row, so moveToNext visits every row, and no rows yields an empty
                    // array rather than null.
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
                query.t();
            }
        });
    }
}
