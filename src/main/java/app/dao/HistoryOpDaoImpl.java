/*
 * Implements Room data access for the history_op table. Rows are written through an insertion
 * adapter, and two reusable statements rewrite or remove rows by uid. A uid's rows are read back
 * with the highest id first. Every method asserts it is off the main thread, and each write runs
 * in its own transaction that is ended in a finally block, so a write that throws is rolled back.
 * The adapter and both statements are built once in the constructor against the same database and
 * shared by all later calls.
 */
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

public final class HistoryOpDaoImpl implements HistoryOpDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HistoryOp> __insertionAdapterOfHistoryOp;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;
    public final SharedSQLiteStatement __preparedStmtOfReassignUid;

    public HistoryOpDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryOp = new EntityInsertionAdapter<HistoryOp>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row that breaks a table constraint throw. insert then never
                // reaches setTransactionSuccessful, so endTransaction rolls the write back.
                return "INSERT OR ABORT INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HistoryOp value) {
                // A null id is bound as SQL NULL, which leaves the stored value to the table's
                // definition. The other four values are bound with bindLong and have no null
                // branch.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                statement.bindLong(2, value.uid);
                statement.bindLong(3, value.bookId);
                statement.bindLong(4, value.chapterId);
                statement.bindLong(5, value.readTime);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfReassignUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Gives the caller's uid to every row whose uid is zero or negative. For rows with
                // uid 0, -1 and 5, reassignUid(7) leaves 7, 7 and 5.
                return "update history_op set uid=? where uid<=0";
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from `history_op` where uid=?";
            }
        };
    }

    @Override
    public void insert(HistoryOp history) {
        // Room throws here when this is called on the main thread, unless the database was built
        // to allow main-thread queries.
        this.__db.assertNotMainThread();
        // The insert is wrapped in its own transaction. Only a call that completes is marked
        // successful; anything else is rolled back by endTransaction.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfHistoryOp.insert(history);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void reassignUid(int uid) {
        this.__db.assertNotMainThread();
        // acquire hands back the shared compiled statement when it is free, so the SQL is not
        // recompiled on each call. Binding happens before the transaction starts.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfReassignUid.acquire();
        _stmt.bindLong(1, uid);
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release sits in the finally block, so the shared statement is returned even when
            // execution throws; otherwise later calls could not reuse it.
            this.__preparedStmtOfReassignUid.release(_stmt);
        }
    }

    @Override
    public void deleteByUid(int uid) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByUid.acquire();
        _stmt.bindLong(1, uid);
        this.__db.beginTransaction();

        try {
            // Deletes every row with exactly this uid. If no row matches, nothing changes and no
            // error is raised.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    @Override
    public List<HistoryOp> getByUid(int uid) {
        // Highest id first: rows with ids 3, 9 and 5 come back in the order 9, 5, 3.
        String _sql = "select * from `history_op` where uid=? order by id desc";
        // Takes a pooled query object with room for one argument. It is released together with the
        // cursor in the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, uid);
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        List<HistoryOp> _output;
        try {
            // Column positions are looked up once by name, throwing if a column is missing, and
            // then reused for every row.
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            int _cursorIndexOfBookId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            int _cursorIndexOfReadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
            // Presized from the cursor's row count. An empty result gives an empty list, never
            // null.
            List<HistoryOp> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                Long _tmpId;
                // Checked first because getLong cannot return null; a NULL id becomes a null Long
                // in the entity.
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
            _cursor.close();
            _statement.release();
        }

        return _output;
    }
}
