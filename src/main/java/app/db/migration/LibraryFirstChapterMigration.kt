/*
 * Upgrades schema 20 to 21 by adding firstChapterId to library, and existing rows get 0.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LibraryFirstChapterMigration : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table library add column `firstChapterId` INTEGER NOT NULL default 0")
    }
}
