package app.dao;

import androidx.room.RoomDatabase;

import entity.AdConfig;

public final class AdConfigInsertAdapter extends androidx.room.n_2 {
    public AdConfigInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Positions 1 to 15 must follow the column order in c(). A null string field is bound through
     * i(), and a non-null one through d().
     */
    @Override
    public void e(u0.f_2 statement, Object o) {
        AdConfig adConfig = (AdConfig) o;
        if (adConfig.id == null) {
            statement.i(1);
        } else {
            statement.d(1, adConfig.id);
        }
        statement.n(2, adConfig.userId);
        if (adConfig.platform == null) {
            statement.i(3);
        } else {
            statement.d(3, adConfig.platform);
        }
        if (adConfig.page == null) {
            statement.i(4);
        } else {
            statement.d(4, adConfig.page);
        }
        if (adConfig.pageTitle == null) {
            statement.i(5);
        } else {
            statement.d(5, adConfig.pageTitle);
        }
        if (adConfig.desc == null) {
            statement.i(6);
        } else {
            statement.d(6, adConfig.desc);
        }
        statement.n(7, adConfig.reward);
        statement.n(8, adConfig.showNum);
        statement.n(9, adConfig.interval);
        statement.n(10, adConfig.lastShowTime);
        statement.n(11, adConfig.totalNum);
        statement.n(12, adConfig.versionId);
        statement.n(13, adConfig.pageId);
        statement.n(14, adConfig.advertisType);
        statement.n(15, adConfig.nextAdIntervalTime);
    }

    @Override
    public String c() {
        // OR REPLACE overwrites an existing row that conflicts on a key instead of failing.
        return "INSERT OR REPLACE INTO `ads_config` (`id`,`userId`,`platform`,`page`,`pageTitle`,`desc`,`reward`,`showNum`,`interval`,`lastShowTime`,`totalNum`,`versionId`,`pageId`,`advertisType`,`nextAdIntervalTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
