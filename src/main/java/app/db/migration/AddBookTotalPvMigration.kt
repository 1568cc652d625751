/*
 * Moves the schema from 24 to 25 by adding a text totalPv column to book; existing rows hold the
 * string '0'.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//给bookTable添加totalPv
class AddBookTotalPvMigration : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `totalPv` TEXT NOT NULL default '0'")
    }
}
