package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.book.entity.ReadingStatisticEntity;

/**
 * DAO over reading_statistic. A row is identified by its (date, userId) pair, which the update and
 * the reset both match on.
 */
public final class ReadingStatDaoImpl implements ReadingStatDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ReadingStatisticEntity> __insertionAdapterOfReadingStatisticEntity;
    public final EntityDeletionOrUpdateAdapter<ReadingStatisticEntity> __updateAdapterOfReadingStatisticEntity;
    public final SharedSQLiteStatement __preparedStmtOfResetPending;

    public ReadingStatDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadingStatisticEntity = new EntityInsertionAdapter<ReadingStatisticEntity>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `reading_statistic` (`date`,`userId`,`totalTimeSeconds`,`pendingTimeSeconds`) VALUES (?,?,?,?)";
            }

            public void bind(u0.f_2 statement, ReadingStatisticEntity value) {
                statement.n(1, value.date);
                statement.n(2, value.userId);
                statement.n(3, value.totalTimeSeconds);
                statement.n(4, value.pendingTimeSeconds);
            }
        };
        this.__updateAdapterOfReadingStatisticEntity = new EntityDeletionOrUpdateAdapter<ReadingStatisticEntity>(__db) {
            @Override
            public String c() {
                // Positions 5 and 6 bind the entity's date and userId again for the WHERE clause.
                // The key columns are therefore rewritten to the values they already hold.
                return "UPDATE OR ABORT `reading_statistic` SET `date` = ?,`userId` = ?,`totalTimeSeconds` = ?,`pendingTimeSeconds` = ? WHERE `date` = ? AND `userId` = ?";
            }

            public void bind(u0.f_2 statement, ReadingStatisticEntity value) {
                statement.n(1, value.date);
                statement.n(2, value.userId);
                statement.n(3, value.totalTimeSeconds);
                statement.n(4, value.pendingTimeSeconds);
                statement.n(5, value.date);
                statement.n(6, value.userId);
            }
        };
        this.__preparedStmtOfResetPending = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                // Only the pending counter is cleared. For example, total 600 and pending 120
                // become total 600 and pending 0.
                return "update `reading_statistic` set pendingTimeSeconds=0 where date=? and userId=?";
            }
        };
    }

    @Override
    public void insert(ReadingStatisticEntity stat) {
        this.__db.b();
        this.__db.c();

        try {
            this.__insertionAdapterOfReadingStatisticEntity.g(stat);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }

    @Override
    public void update(ReadingStatisticEntity stat) {
        this.__db.b();
        this.__db.c();

        try {
            this.__updateAdapterOfReadingStatisticEntity.handle(stat);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }

    @Override
    public void resetPending(int userId, int date) {
        this.__db.b();
        u0.f_2 _stmt = this.__preparedStmtOfResetPending.a();
        // The parameters come in as (userId, date), but the SQL takes date first, so the binding
        // order is reversed on purpose.
        _stmt.n(1, date);
        _stmt.n(2, userId);
        this.__db.c();

        try {
            _stmt.U();
            this.__db.p();
        } finally {
            this.__db.k();
            this.__preparedStmtOfResetPending.release(_stmt);
        }
    }

    @Override
    public ReadingStatisticEntity findByDateAndUser(int userId, int date) {
        String _sql = "select * from `reading_statistic` where date=? and userId=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The same swap applies here: position 1 is date and position 2 is userId.
        _statement.n(1, date);
        _statement.n(2, userId);
        this.__db.b();
        Cursor _cursor = t0.c_2.b(this.__db, _statement, false);

        ReadingStatisticEntity _output;
        try {
            int _cursorIndexOfDate = t0.b_2.b(_cursor, "date");
            int _cursorIndexOfUserId = t0.b_2.b(_cursor, "userId");
            int _cursorIndexOfTotalTimeSeconds = t0.b_2.b(_cursor, "totalTimeSeconds");
            int _cursorIndexOfPendingTimeSeconds = t0.b_2.b(_cursor, "pendingTimeSeconds");
            ReadingStatisticEntity _result = null;
            // Only the first matching row is used. When no row exists for that date and user, the
            // result is null.
            if (_cursor.moveToFirst()) {
                _result = new ReadingStatisticEntity(_cursor.getInt(_cursorIndexOfDate), _cursor.getInt(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfTotalTimeSeconds), _cursor.getInt(_cursorIndexOfPendingTimeSeconds));
            }

            _output = _result;
        } finally {
            _cursor.close();
            _statement.t();
        }

        return _output;
    }
}
