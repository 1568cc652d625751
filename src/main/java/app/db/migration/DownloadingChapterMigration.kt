/*
 * Upgrades schema 22 to 23 by adding downloadingChapterNum to download, which starts at 0 for
 * existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DownloadingChapterMigration : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table download add column `downloadingChapterNum` INTEGER NOT NULL default 0")
    }
}
