/*
 * Writes to the shelf_op table. insertOp() adds one row built from a ProgressEntity, and
 * resetUid() gives a uid to rows that still hold zero or less. Both run off the main thread inside
 * a transaction that commits only when the statement returns normally.
 */
package app.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.book.entity.ProgressEntity;

public final class ShelfOpDaoImpl implements ShelfOpDao {
    public final RoomDatabase __db;

    /**
     * Inserts with INSERT OR ABORT, so a conflict throws and insertOp() rolls back instead of
     * committing.
     */
    public final ShelfOpInsertAdapter __insertionAdapterOfProgressEntity;

    /**
     * Shared statement "update shelf_op set uid=? where uid<=0": resetUid(42) turns rows with uid
     * 0 or -1 into 42 and leaves a row with uid 7 alone.
     */
    public final ShelfOpUpdateAdapter __preparedStmtOfResetUid;

    public ShelfOpDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfProgressEntity = new ShelfOpInsertAdapter(roomDatabase);
        new AtomicBoolean(false);
        this.__preparedStmtOfResetUid = new ShelfOpUpdateAdapter(roomDatabase);
    }

    /**
     * The write happens under a transaction. The statement is always handed back through release(), even
     * if executeUpdateDelete() throws.
     */
    @Override
    public void resetUid(int uid) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfResetUid.acquire();
        statement.bindLong(1, uid);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfResetUid.release(statement);
        }
    }

    /**
     * The row is inserted inside a transaction, which is committed only if insert() returns normally.
     */
    @Override
    public void insertOp(ProgressEntity progressEntity) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfProgressEntity.insert(progressEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
