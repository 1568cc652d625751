/*
 * Maps AdConfig objects onto a fifteen-column insert into ads_config. createQuery() supplies the
 * SQL, and bind() fills its placeholders for each entity passed to insert(), as
 * AdConfigDao.insertAll() does with its list.
 */
package app.dao;

import androidx.room.RoomDatabase;

import entity.AdConfig;

public final class AdConfigInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public AdConfigInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Positions 1 to 15 must follow the column order in createQuery(). A null string field is bound through
     * bindNull(), and a non-null one through bindString().
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        AdConfig adConfig = (AdConfig) o;
        if (adConfig.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, adConfig.id);
        }
        // Numeric fields have no null branch; userId and the remaining counters are always bound
        // through bindLong().
        statement.bindLong(2, adConfig.userId);
        if (adConfig.platform == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, adConfig.platform);
        }
        if (adConfig.page == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, adConfig.page);
        }
        if (adConfig.pageTitle == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, adConfig.pageTitle);
        }
        if (adConfig.desc == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, adConfig.desc);
        }
        statement.bindLong(7, adConfig.reward);
        statement.bindLong(8, adConfig.showNum);
        statement.bindLong(9, adConfig.interval);
        statement.bindLong(10, adConfig.lastShowTime);
        statement.bindLong(11, adConfig.totalNum);
        statement.bindLong(12, adConfig.versionId);
        statement.bindLong(13, adConfig.pageId);
        statement.bindLong(14, adConfig.advertisType);
        statement.bindLong(15, adConfig.nextAdIntervalTime);
    }

    @Override
    public String createQuery() {
        // OR REPLACE makes a conflicting insert drop the existing row and write this one, so
        // inserting the same entries again overwrites them instead of throwing. Every column name
        // is backquoted, which also lets desc, an SQL keyword, serve as a column.
        return "INSERT OR REPLACE INTO `ads_config` (`id`,`userId`,`platform`,`page`,`pageTitle`,`desc`,`reward`,`showNum`,`interval`,`lastShowTime`,`totalNum`,`versionId`,`pageId`,`advertisType`,`nextAdIntervalTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
