/*
 * Moves the schema from 25 to 26 by adding an integer vipBookLabel column to book, which reads 0
 * on existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//给bookTable添加vipBookLabel
class AddBookVipLabelMigration : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `vipBookLabel` INTEGER NOT NULL default 0")
    }
}
