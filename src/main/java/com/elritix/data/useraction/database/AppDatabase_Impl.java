/*
 * Backs the user-action Room database, which holds user_action_show_time, a table of showTime
 * values keyed by an integer id. It creates and validates that table through the RoomOpenHelper
 * delegate in createOpenHelper, empties it in clearAllTables, and lazily supplies a single
 * UserActionDao. onOpen must record the database and start the invalidation tracker before the
 * registered callbacks run, since they receive the same open database.
 */
package com.elritix.data.useraction.database;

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

import useraction.UserActionDao;

/**
 * What Room generates for the user-action database (user_action.db): one table,
 * user_action_show_time (id, showTime), as the app database declares it.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * This field is read without a lock in getUserActionDao; volatile makes a DAO built under the
     * lock visible to other threads.
     */
    private volatile UserActionDao _userActionDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Inside Room's transaction the delete either commits whole or rolls back, and the
            // finally block ends the transaction on both paths.
            super.beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `user_action_show_time`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Compaction follows the commit. A FULL checkpoint moves logged pages into the
            // database file, then VACUUM rebuilds the file. SQLite allows VACUUM only outside a
            // transaction, hence the check.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Only this table is tracked, with no shadow tables or views, so observers of it are told
        // when it changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "user_action_show_time");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The id has no AUTOINCREMENT and is NOT NULL, so each row's id comes from the
                // caller. Inserting an id that already exists conflicts on the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // On later opens the stored identity hash is compared with the first hash passed
                // to RoomOpenHelper, so a file made for another schema is detected.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1f0c3e2b7a49e8a6c4f1b2d3e4a5b6')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_action_show_time`");
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Objects.requireNonNull(list.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // This runs once, after createAllTables on a new file, so the callbacks
                        // find the table already made.
                        list.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Assigned first because the tracker setup and the callbacks that follow both work
                // on this database.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops any FTS sync triggers ahead of migration; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(2);
                // Both columns are NOT NULL. id is primary key position 1, showTime lies outside
                // the key, and no index is expected.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("user_action_show_time", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "user_action_show_time");
                // A missing table or any column difference fails validation, with both shapes in
                // the message, so the database does not open against a different schema.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_action_show_time(app.useraction.UserActionDialogTimeEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d1f0c3e2b7a49e8a6c4f1b2d3e4a5b6", "0e6b3f1c9a2d48c7b5e1f0a3d2c4b6e8");
        Context context = databaseConfiguration.context;
        if (context != null) {
            // Opens the named file through the builder's helper factory, with roomOpenHelper
            // handling creation, upgrade and validation.
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenHelper, false, false));
        }
        // Without a context no helper can be made, so the open stops here.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters.
        hashMap.put(UserActionDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so schema changes rely on any migrations given to the
        // builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override // com.elritix.data.useraction.database.AppDatabase
    public final UserActionDao getUserActionDao() {
        // Once the DAO exists, this path returns it without locking. The second null check under
        // the lock keeps threads that race past the first check from each making a DAO.
        if (this._userActionDao != null) {
            return this._userActionDao;
        }
        synchronized (this) {
            if (this._userActionDao == null) {
                // The DAO declares no query, so there is nothing to implement.
                this._userActionDao = new UserActionDao() {
                };
            }
            return this._userActionDao;
        }
    }
}
