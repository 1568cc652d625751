/*
 * Upgrades schema 18 to 19 by adding ageClass to book, and existing rows take the empty-string
 * default.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BookAgeClassMigration : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `ageClass` TEXT NOT NULL default ''")
    }
}
