/*
 * Implements Room data access for the payment_order table, whose queries pick rows by the pair of
 * skuId and channel. Writes go through an insert-or-replace adapter and two reusable statements,
 * one that overwrites purchaseToken and one that deletes. Each write runs in its own transaction
 * that rolls back if execution throws. Reads map cursor rows to PaymentOrderEntity in the table's
 * column order: a single lookup by the pair, a list of orders holding a non-empty token with the
 * newest first, and a bare id lookup for orders created after a given time. Every method asserts
 * it is off the main thread.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.book.entity.PaymentOrderEntity;

import java.util.ArrayList;
import java.util.List;

public final class PaymentOrderDaoImpl implements PaymentOrderDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PaymentOrderEntity> __insertionAdapterOfPaymentOrderEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteBySkuAndChannel;
    public final SharedSQLiteStatement __preparedStmtOfUpdateToken;

    public PaymentOrderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaymentOrderEntity = new EntityInsertionAdapter<PaymentOrderEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a uniqueness
                // constraint deletes the old row and takes its place instead of failing. Inserting
                // the same order again therefore overwrites it.
                return "INSERT OR REPLACE INTO `payment_order` (`skuId`,`id`,`coin`,`premium`,`price`,`createTime`,`status`,`statusDesc`,`expiryTime`,`channel`,`orderType`,`purchaseToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, PaymentOrderEntity value) {
                // Each String field has a null branch that binds SQL NULL. Numeric fields are
                // bound directly, without a null check.
                if (value.skuId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.skuId);
                }

                if (value.id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.id);
                }

                statement.bindLong(3, value.coin);
                statement.bindLong(4, value.premium);
                // Price is the only real-valued column. It is bound with bindDouble and read back
                // with getDouble; every other number goes through bindLong.
                statement.bindDouble(5, value.price);
                statement.bindLong(6, value.createTime);
                statement.bindLong(7, value.status);
                if (value.statusDesc == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.statusDesc);
                }

                statement.bindLong(9, value.expiryTime);
                if (value.channel == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.channel);
                }

                statement.bindLong(11, value.orderType);
                if (value.purchaseToken == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.purchaseToken);
                }

            }
        };
        this.__preparedStmtOfDeleteBySkuAndChannel = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders are compared with =, so a row with a NULL skuId or NULL
                // channel is never matched by this statement.
                return "delete from payment_order where skuId=? and channel=?";
            }
        };
        this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders run token, skuId, channel. That differs from updateToken's
                // parameter order (skuId, token, channel), and the binding below follows the SQL.
                return "update payment_order set purchaseToken=? where skuId=? and channel=?";
            }
        };
    }

    @Override
    public void insert(PaymentOrderEntity order) {
        // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the insert back.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfPaymentOrderEntity.insert(order);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateToken(String skuId, String token, String channel) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateToken.acquire();
        // A null token writes SQL NULL into the column. That also drops the order from getAll,
        // because NULL <> '' is never true.
        if (token == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, token);
        }

        // A null skuId or channel is bound as NULL. Since skuId = NULL is never true in SQL, the
        // update then touches no row.
        if (skuId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, skuId);
        }

        if (channel == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, channel);
        }

        this.__db.beginTransaction();

        try {
            // Updates every row matching the pair. With no match, nothing changes and no error is
            // raised.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release sits in the finally block, so the shared statement goes back for reuse even
            // if the update throws.
            this.__preparedStmtOfUpdateToken.release(_stmt);
        }
    }

    @Override
    public void deleteBySkuAndChannel(String skuId, String channel) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySkuAndChannel.acquire();
        // Both values are bound with bindString and no null branch, so both arguments must be
        // non-null here, unlike in updateToken.
        _stmt.bindString(1, skuId);
        _stmt.bindString(2, channel);
        this.__db.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBySkuAndChannel.release(_stmt);
        }
    }

    @Override
    public PaymentOrderEntity findBySkuAndChannel(String skuId, String channel) {
        String _sql = "select * from payment_order where skuId=? and channel=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // As in updateToken, a null argument leaves the comparison unknown for every row, so the
        // lookup then returns null.
        if (skuId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, skuId);
        }

        if (channel == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, channel);
        }

        this.__db.assertNotMainThread();
        // DBUtil.query runs the statement. The finally block below closes the cursor and releases
        // the pooled query whether or not mapping throws.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        PaymentOrderEntity _output;
        try {
            int _cursorIndexOfSkuId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skuId");
            int _cursorIndexOfOrderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCoin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            int _cursorIndexOfPremium = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
            int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfStatusDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statusDesc");
            int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
            int _cursorIndexOfChannel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            int _cursorIndexOfOrderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
            int _cursorIndexOfPurchaseToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            // Stays null when no row matches. When several rows match, only the one the cursor
            // yields first is mapped.
            PaymentOrderEntity _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpSkuId;
                if (_cursor.isNull(_cursorIndexOfSkuId)) {
                    _tmpSkuId = null;
                } else {
                    _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
                }

                String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }

                // Numeric columns are read without null checks; only the String columns are tested
                // with isNull first.
                int _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
                int _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
                double _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpStatusDesc;
                if (_cursor.isNull(_cursorIndexOfStatusDesc)) {
                    _tmpStatusDesc = null;
                } else {
                    _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
                }

                long _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
                String _tmpChannel;
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                    _tmpChannel = null;
                } else {
                    _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                }

                int _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
                String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }

                // Constructor arguments follow the insert statement's column order, from skuId
                // first to purchaseToken last.
                _result = new PaymentOrderEntity(_tmpSkuId, _tmpOrderId, _tmpCoin, _tmpPremium, _tmpPrice, _tmpCreateTime, _tmpStatus, _tmpStatusDesc, _tmpExpiryTime, _tmpChannel, _tmpOrderType, _tmpPurchaseToken);
            }

            _output = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _output;
    }

    @Override
    public List<PaymentOrderEntity> getAll() {
        // The <> '' test excludes rows with an empty token. Because a comparison with NULL is
        // never true, it also excludes rows with a NULL token. Sorting by createTime descending
        // puts the newest order first, so times 100, 300 and 200 come back as 300, 200, 100.
        String _sql = "select * from payment_order where purchaseToken <> '' order by createTime desc";
        // There are no placeholders, so the pooled query is acquired with an argument count of
        // zero.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        List<PaymentOrderEntity> _output;
        try {
            int _cursorIndexOfSkuId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "skuId");
            int _cursorIndexOfOrderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCoin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            int _cursorIndexOfPremium = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
            int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            int _cursorIndexOfCreateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfStatusDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "statusDesc");
            int _cursorIndexOfExpiryTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
            int _cursorIndexOfChannel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            int _cursorIndexOfOrderType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
            int _cursorIndexOfPurchaseToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            // Presized from the cursor's row count. When nothing qualifies, the result is an empty
            // list rather than null.
            List<PaymentOrderEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpSkuId;
                if (_cursor.isNull(_cursorIndexOfSkuId)) {
                    _tmpSkuId = null;
                } else {
                    _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
                }

                String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }

                int _tmpCoin = _cursor.getInt(_cursorIndexOfCoin);
                int _tmpPremium = _cursor.getInt(_cursorIndexOfPremium);
                double _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                String _tmpStatusDesc;
                if (_cursor.isNull(_cursorIndexOfStatusDesc)) {
                    _tmpStatusDesc = null;
                } else {
                    _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
                }

                long _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
                String _tmpChannel;
                if (_cursor.isNull(_cursorIndexOfChannel)) {
                    _tmpChannel = null;
                } else {
                    _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                }

                int _tmpOrderType = _cursor.getInt(_cursorIndexOfOrderType);
                String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }

                PaymentOrderEntity _item = new PaymentOrderEntity(_tmpSkuId, _tmpOrderId, _tmpCoin, _tmpPremium, _tmpPrice, _tmpCreateTime, _tmpStatus, _tmpStatusDesc, _tmpExpiryTime, _tmpChannel, _tmpOrderType, _tmpPurchaseToken);
                _result.add(_item);
            }

            _output = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _output;
    }

    @Override
    public String findIdSince(String skuId, String channel, long createTime) {
        // createTime must be strictly greater than the argument. With an argument of 100, an order
        // created at 100 is skipped and one created at 101 is returned.
        String _sql = "select id from payment_order where skuId=? and channel=? and createTime > ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (skuId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, skuId);
        }

        if (channel == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, channel);
        }

        _statement.bindLong(3, createTime);
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        String _output;
        try {
            String _result = null;
            // Only column 0, the id, is selected. The first row's id is returned, or null when no
            // row qualifies or that id is NULL. The query has no ORDER BY, so when several rows
            // match, which one comes first is up to SQLite.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            }

            _output = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _output;
    }
}
