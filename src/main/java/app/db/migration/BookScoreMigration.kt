/*
 * Upgrades schema 10 to 11, the earliest step among these migrations, by adding a NOT NULL score
 * column to book whose default gives existing rows zero.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BookScoreMigration : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table book add column `score` FLOAT NOT NULL default '0'")
    }
}
