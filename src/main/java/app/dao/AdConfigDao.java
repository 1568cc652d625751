/*
 * Reads, bulk-writes and deletes rows of the ads_config table through a Room database, keyed by
 * user id. The two write paths each wrap their statement in a transaction that commits only if the
 * statement returns normally. getByUserId() reads without a transaction and maps each cursor row
 * into an AdConfig. Every public method asserts it is off the main thread before it touches the
 * database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdConfigDao implements dao.AdConfigDaoBase {
    public final RoomDatabase __db;

    /**
     * Binds each AdConfig into an INSERT OR REPLACE, so a row that conflicts with an existing one
     * replaces it instead of failing.
     */
    public final AdConfigInsertAdapter __insertionAdapterOfAdConfig;

    /**
     * One compiled delete statement reused across calls; acquire() and release() must stay paired
     * so the next caller can take it again.
     */
    public final AdConfigDeleteAdapter __preparedStmtOfDeleteByUserId;

    public AdConfigDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAdConfig = new AdConfigInsertAdapter(roomDatabase);
        this.__preparedStmtOfDeleteByUserId = new AdConfigDeleteAdapter(roomDatabase);
        new AtomicBoolean(false);
    }

    /**
     * setTransactionSuccessful() is only reached when executeUpdateDelete() returns normally. The finally block always runs endTransaction() and hands
     * the statement back through release(), even when executeUpdateDelete() throws.
     */
    @Override
    public void deleteByUserId(int userId) {
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByUserId.acquire();
        statement.bindLong(1, userId);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByUserId.release(statement);
        }
    }

    /**
     * Returns one AdConfig per matching row, in cursor order, and an empty list rather than null
     * when nothing matches. Each column index is looked up by name once before the loop, and
     * getColumnIndexOrThrow() fails at once if any of the fifteen columns is absent.
     */
    @Override
    public List<AdConfig> getByUserId(int userId) {
        // The 1 is the argument count and matches the single ? bound below; the pooled query is
        // handed back in the finally block.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("select * from ads_config where userId=?", 1);
        query.bindLong(1, userId);
        this.__db.assertNotMainThread();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int platformIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "platform");
            int pageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "page");
            int pageTitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pageTitle");
            int descIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            int rewardIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reward");
            int showNumIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showNum");
            int intervalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            int lastShowTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastShowTime");
            int totalNumIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalNum");
            int versionIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "versionId");
            int pageIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int advertisTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "advertisType");
            int nextAdIntervalTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nextAdIntervalTime");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns are checked with isNull() so that SQL NULL becomes a Java null;
                // numeric columns are read directly.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                int rowUserId = cursor.getInt(userIdIndex);
                String platform = cursor.isNull(platformIndex) ? null : cursor.getString(platformIndex);
                String page = cursor.isNull(pageIndex) ? null : cursor.getString(pageIndex);
                String pageTitle = cursor.isNull(pageTitleIndex) ? null : cursor.getString(pageTitleIndex);
                String desc = cursor.isNull(descIndex) ? null : cursor.getString(descIndex);
                // Arguments follow the AdConfig constructor order, and lastShowTime is the only
                // value read as a long.
                arrayList.add(new AdConfig(id, rowUserId, platform, page, pageTitle, desc, cursor.getInt(rewardIndex), cursor.getInt(showNumIndex), cursor.getInt(intervalIndex), cursor.getLong(lastShowTimeIndex), cursor.getInt(totalNumIndex), cursor.getInt(versionIdIndex), cursor.getInt(pageIdIndex), cursor.getInt(advertisTypeIndex), cursor.getInt(nextAdIntervalTimeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and release() runs on the query even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Every row goes in one transaction. If any insert throws, setTransactionSuccessful() is
     * skipped and endTransaction() rolls back the whole list, so either every row is written or
     * none is.
     */
    @Override
    public void insertAll(List<AdConfig> list) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAdConfig.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
