package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import entity.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdConfigDao extends ModelMapper {
    public final RoomDatabase __db;

    public final AdConfigInsertAdapter __insertionAdapterOfAdConfig;

    public final AdConfigDeleteAdapter __preparedStmtOfDeleteByUserId;

    public AdConfigDao(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAdConfig = new AdConfigInsertAdapter(roomDatabase);
        this.__preparedStmtOfDeleteByUserId = new AdConfigDeleteAdapter(roomDatabase);
        new AtomicBoolean(false);
    }

    /**
     * p() is only reached when U() returns normally. The finally block always runs k() and hands
     * the statement back through d(), even when U() throws.
     */
    @Override
    public void deleteByUserId(int userId) {
        this.__db.b();
        u0.f_2 statement = this.__preparedStmtOfDeleteByUserId.a();
        statement.n(1, userId);
        this.__db.c();
        try {
            statement.U();
            this.__db.p();
        } finally {
            this.__db.k();
            this.__preparedStmtOfDeleteByUserId.d(statement);
        }
    }

    @Override
    public List<AdConfig> getByUserId(int userId) {
        // One bound parameter at position 1.
        androidx.room.c0_2 query = androidx.room.c0_2.a("select * from ads_config where userId=?", 1);
        query.n(1, userId);
        this.__db.b();
        Cursor cursor = t0.c_2.b(this.__db, query, false);
        try {
            // Column positions are looked up by name, so the order of columns in the table does
            // not matter.
            int idIndex = t0.b_2.b(cursor, "id");
            int userIdIndex = t0.b_2.b(cursor, "userId");
            int platformIndex = t0.b_2.b(cursor, "platform");
            int pageIndex = t0.b_2.b(cursor, "page");
            int pageTitleIndex = t0.b_2.b(cursor, "pageTitle");
            int descIndex = t0.b_2.b(cursor, "desc");
            int rewardIndex = t0.b_2.b(cursor, "reward");
            int showNumIndex = t0.b_2.b(cursor, "showNum");
            int intervalIndex = t0.b_2.b(cursor, "interval");
            int lastShowTimeIndex = t0.b_2.b(cursor, "lastShowTime");
            int totalNumIndex = t0.b_2.b(cursor, "totalNum");
            int versionIdIndex = t0.b_2.b(cursor, "versionId");
            int pageIdIndex = t0.b_2.b(cursor, "pageId");
            int advertisTypeIndex = t0.b_2.b(cursor, "advertisType");
            int nextAdIntervalTimeIndex = t0.b_2.b(cursor, "nextAdIntervalTime");
            // The list is sized to the row count; no matching rows gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The string columns are read as null when the column is NULL. The numeric columns
                // are read directly.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                int rowUserId = cursor.getInt(userIdIndex);
                String platform = cursor.isNull(platformIndex) ? null : cursor.getString(platformIndex);
                String page = cursor.isNull(pageIndex) ? null : cursor.getString(pageIndex);
                String pageTitle = cursor.isNull(pageTitleIndex) ? null : cursor.getString(pageTitleIndex);
                String desc = cursor.isNull(descIndex) ? null : cursor.getString(descIndex);
                // The argument order must match the AdConfig constructor. lastShowTime is the only
                // column read as a long.
                arrayList.add(new AdConfig(id, rowUserId, platform, page, pageTitle, desc, cursor.getInt(rewardIndex), cursor.getInt(showNumIndex), cursor.getInt(intervalIndex), cursor.getLong(lastShowTimeIndex), cursor.getInt(totalNumIndex), cursor.getInt(versionIdIndex), cursor.getInt(pageIdIndex), cursor.getInt(advertisTypeIndex), cursor.getInt(nextAdIntervalTimeIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and t() runs on the query even if mapping a row throws.
            cursor.close();
            query.t();
        }
    }

    @Override
    public void insertAll(List<AdConfig> list) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfAdConfig.f(list);
            this.__db.p();
        } finally {
            this.__db.k();
        }
    }
}
