/*
 * Upgrades schema 15 to 16 by adding three NOT NULL columns to book. SQLite needs a non-null
 * default to add such columns, so existing rows get 0 or ''.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BookCreateTimeMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `createTime` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER table book add column `copyright` TEXT NOT NULL default ''")
        database.execSQL("ALTER table book add column `isOriginal` INTEGER NOT NULL DEFAULT 0")
    }
}
