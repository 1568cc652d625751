/*
 * Upgrades schema 11 to 12 by adding bookTag to book, and existing rows get an empty string.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BookTagMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table book add column `bookTag` TEXT NOT NULL default ''")
    }
}
