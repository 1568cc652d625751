/*
 * Backs the search-history Room database. It creates and checks the single search_history table,
 * clears it on demand, and hands out one lazily built SearchHistoryDao. createOpenHelper wires up
 * a RoomOpenHelper delegate whose callbacks Room calls when the file is created, opened, migrated
 * or validated. onOpen stores the live database and starts invalidation tracking before the
 * registered callbacks run. getSearchDao passes this database instance to the DAO it builds.
 */
package com.elritix.data.search.database;

import android.content.Context;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import data.history.SearchHistoryDao;
import data.history.SearchHistoryDaoImpl;

/**
 * What Room generates for the search-history database (search.db): one table, search_history
 * (id, keyword unique), as the app database declares it.
 */
public final class AppDataBase_Impl extends AppDataBase {
    /**
     * This field is volatile so that the unlocked read in getSearchDao sees a fully built DAO once
     * another thread has stored it.
     */
    private volatile SearchHistoryDao _searchHistoryDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room refuses this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in Room's transaction, so a failure rolls it back. The finally block
            // ends the transaction on both paths.
            super.beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `search_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint after the transaction ends folds the write-ahead log into the main
            // file, and VACUUM then shrinks that file. SQLite cannot vacuum inside a transaction,
            // so VACUUM is skipped while a caller still holds an outer one.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so search_history is the only table watched
        // for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "search_history");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // AUTOINCREMENT lets SQLite assign ids. The unique index on keyword makes a second
                // insert of the same keyword conflict; how that conflict resolves depends on the
                // DAO's insert strategy.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_keyword` ON `search_history` (`keyword`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash recorded here is compared on later opens with the first hash
                // passed after the delegate, so a file built for a different schema is detected.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c2e4a6b1d3f45a7b9c0e2d4f6a8b1c3')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `search_history`");
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Objects.requireNonNull(list.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Room calls this after createAllTables on a new file, so the callbacks
                        // find the table already in place.
                        list.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is assigned before the tracker and the callbacks, because both work
                // through this open database.
                AppDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any FTS sync triggers before migrations run; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The expected columns match the CREATE statement. id is primary key position 1
                // without a NOT NULL flag. keyword is NOT NULL and is not part of the key.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, 1));
                HashSet indices = new HashSet(1);
                indices.add(new TableInfo.Index("index_search_history_keyword", true, Arrays.asList("keyword"), Arrays.asList("ASC")));
                TableInfo tableInfo = new TableInfo("search_history", hashMap, new HashSet(0), indices);
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "search_history");
                // Any difference, including a missing table or index, fails validation. The
                // message lists both the expected and the found shape, so the open fails with a
                // readable mismatch.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "search_history(model.SearchHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c2e4a6b1d3f45a7b9c0e2d4f6a8b1c3", "3b5d7f9a1c2e44b6a8d0f1e3c5a7b9d2");
        Context context = databaseConfiguration.context;
        if (context != null) {
            // The helper factory from the builder opens the named file, with roomOpenHelper
            // handling its creation, upgrade and validation.
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
        }
        // A database cannot be opened without a context, so a missing one fails here before any
        // file is touched.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters.
        hashMap.put(SearchHistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so any schema change relies on migrations given to the
        // builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.elritix.data.search.database.AppDataBase
    public final SearchHistoryDao getSearchDao() {
        // The first check avoids locking on every call. The second check, under the lock, stops
        // two threads that both saw null from each building a DAO.
        if (this._searchHistoryDao != null) {
            return this._searchHistoryDao;
        }
        synchronized (this) {
            if (this._searchHistoryDao == null) {
                this._searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
            return this._searchHistoryDao;
        }
    }
}
