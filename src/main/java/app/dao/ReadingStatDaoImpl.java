/*
 * Implements Room data access for reading_statistic rows, each identified by a date and userId
 * pair and holding a total and a pending count of seconds. A row is created with insert and
 * changed with update, which only affects a row that already exists. resetPending zeroes the
 * pending count alone and leaves the total as it was. Each write runs in its own transaction, and
 * every method asserts it is off the main thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.book.entity.ReadingStatisticEntity;

public final class ReadingStatDaoImpl implements ReadingStatDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ReadingStatisticEntity> __insertionAdapterOfReadingStatisticEntity;
    public final EntityDeletionOrUpdateAdapter<ReadingStatisticEntity> __updateAdapterOfReadingStatisticEntity;
    public final SharedSQLiteStatement __preparedStmtOfResetPending;

    public ReadingStatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadingStatisticEntity = new EntityInsertionAdapter<ReadingStatisticEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes an insert that breaks a table constraint throw. The transaction
                // in insert then rolls back.
                return "INSERT OR ABORT INTO `reading_statistic` (`date`,`userId`,`totalTimeSeconds`,`pendingTimeSeconds`) VALUES (?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ReadingStatisticEntity value) {
                statement.bindLong(1, value.date);
                statement.bindLong(2, value.userId);
                statement.bindLong(3, value.totalTimeSeconds);
                statement.bindLong(4, value.pendingTimeSeconds);
            }
        };
        this.__updateAdapterOfReadingStatisticEntity = new EntityDeletionOrUpdateAdapter<ReadingStatisticEntity>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by date and userId taken from the same entity that supplies
                // the new values, so this update cannot move a row to another day or user. If no
                // row matches, nothing changes.
                return "UPDATE OR ABORT `reading_statistic` SET `date` = ?,`userId` = ?,`totalTimeSeconds` = ?,`pendingTimeSeconds` = ? WHERE `date` = ? AND `userId` = ?";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, ReadingStatisticEntity value) {
                statement.bindLong(1, value.date);
                statement.bindLong(2, value.userId);
                statement.bindLong(3, value.totalTimeSeconds);
                statement.bindLong(4, value.pendingTimeSeconds);
                statement.bindLong(5, value.date);
                statement.bindLong(6, value.userId);
            }
        };
        this.__preparedStmtOfResetPending = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update `reading_statistic` set pendingTimeSeconds=0 where date=? and userId=?";
            }
        };
    }

    @Override
    public void insert(ReadingStatisticEntity stat) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfReadingStatisticEntity.insert(stat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(ReadingStatisticEntity stat) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            // handle runs the UPDATE for this one entity. Calling it for a pair that was never
            // inserted adds nothing, so the row must be created with insert first.
            this.__updateAdapterOfReadingStatisticEntity.handle(stat);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void resetPending(int userId, int date) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfResetPending.acquire();
        _stmt.bindLong(1, date);
        _stmt.bindLong(2, userId);
        this.__db.beginTransaction();

        try {
            // Only pendingTimeSeconds is set to 0. totalTimeSeconds keeps its value, and a missing
            // row is left missing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetPending.release(_stmt);
        }
    }

    @Override
    public ReadingStatisticEntity findByDateAndUser(int userId, int date) {
        String _sql = "select * from `reading_statistic` where date=? and userId=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Same order swap as in resetPending: date fills the first placeholder and userId the
        // second.
        _statement.bindLong(1, date);
        _statement.bindLong(2, userId);
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        ReadingStatisticEntity _output;
        try {
            int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            int _cursorIndexOfTotalTimeSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalTimeSeconds");
            int _cursorIndexOfPendingTimeSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pendingTimeSeconds");
            ReadingStatisticEntity _result = null;
            if (_cursor.moveToFirst()) {
                // At most one entity is built, from the first row. A null result means no
                // statistic exists for that day and user.
                _result = new ReadingStatisticEntity(_cursor.getInt(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfTotalTimeSeconds), _cursor.getInt(_cursorIndexOfPendingTimeSeconds));
            }

            _output = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _output;
    }
}
