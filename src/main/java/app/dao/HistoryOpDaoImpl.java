package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.book.entity.HistoryOp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO over the history_op table. Each write method runs its statement inside try/finally, so the
 * closing call always runs, even when the statement throws.
 */
public final class HistoryOpDaoImpl implements HistoryOpDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HistoryOp> __insertionAdapterOfHistoryOp;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;
    public final SharedSQLiteStatement __preparedStmtOfReassignUid;

    public HistoryOpDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryOp = new EntityInsertionAdapter<HistoryOp>(__db) {
            @Override
            public String c() {
                // With OR ABORT, a row that breaks a unique constraint fails the statement instead
                // of replacing the existing row.
                return "INSERT OR ABORT INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)";
            }

            public void bind(u0.f_2 statement, HistoryOp value) {
                // A null id is bound as SQL NULL. The other four fields are bound directly with no
                // null branch.
                if (value.id == null) {
                    statement.i(1);
                } else {
                    statement.n(1, value.id);
                }
                statement.n(2, value.uid);
                statement.n(3, value.bookId);
                statement.n(4, value.chapterId);
                statement.n(5, value.readTime);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfReassignUid = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                // Only rows with uid zero or below are changed. For example, reassignUid(42) turns
                // uids 0 and -1 into 42 and leaves a row with uid 7 alone.
                return "update history_op set uid=? where uid<=0";
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "delete from `history_op` where uid=?";
            }
        };
    }

    @Override
    public void insert(HistoryOp history) {
        this.__db.b();
        this.__db.c();

        try {
            this.__insertionAdapterOfHistoryOp.g(history);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }

    @Override
    public void reassignUid(int uid) {
        this.__db.b();
        // The shared statement is taken here and handed back in the finally block, so it is
        // returned even when execution throws.
        u0.f_2 _stmt = this.__preparedStmtOfReassignUid.a();
        _stmt.n(1, uid);
        this.__db.c();

        try {
            _stmt.U();
            this.__db.p();
        } finally {
            this.__db.k();
            this.__preparedStmtOfReassignUid.release(_stmt);
        }
    }

    @Override
    public void deleteByUid(int uid) {
        this.__db.b();
        u0.f_2 _stmt = this.__preparedStmtOfDeleteByUid.a();
        _stmt.n(1, uid);
        this.__db.c();

        try {
            _stmt.U();
            this.__db.p();
        } finally {
            this.__db.k();
            this.__preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    @Override
    public List<HistoryOp> getByUid(int uid) {
        // Newest id first: ids 3, 5 and 9 come back as 9, 5, 3. When nothing matches, the result
        // is an empty list, never null.
        String _sql = "select * from `history_op` where uid=? order by id desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.n(1, uid);
        this.__db.b();
        Cursor _cursor = t0.c_2.b(this.__db, _statement, false);

        List<HistoryOp> _output;
        try {
            int _cursorIndexOfId = t0.b_2.b(_cursor, "id");
            int _cursorIndexOfUid = t0.b_2.b(_cursor, "uid");
            int _cursorIndexOfBookId = t0.b_2.b(_cursor, "bookId");
            int _cursorIndexOfChapterId = t0.b_2.b(_cursor, "chapterId");
            int _cursorIndexOfReadTime = t0.b_2.b(_cursor, "readTime");
            List<HistoryOp> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                Long _tmpId;
                // A NULL id stays null in the entity instead of being read as a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }

                HistoryOp _item = new HistoryOp(_tmpId, _cursor.getInt(_cursorIndexOfUid), _cursor.getInt(_cursorIndexOfBookId), _cursor.getInt(_cursorIndexOfChapterId), _cursor.getInt(_cursorIndexOfReadTime));
                _result.add(_item);
            }

            _output = _result;
        } finally {
            // Both steps are in finally, so the cursor and query are released even when building a
            // row throws.
            _cursor.close();
            _statement.t();
        }

        return _output;
    }
}
