/*
 * Upgrades schema 13 to 14 by adding two badge columns, defaulting to '', to library and then
 * rebuilding the extend_book view.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LibraryBadgeMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column `badgeText` TEXT NOT NULL default ''")
        database.execSQL("alter table library add column `badgeColor` TEXT NOT NULL default ''")

        database.execSQL("DROP VIEW `extend_book`")
        // The view is an inner join on bookId, so only library rows with a matching book row
        // appear, and the badge columns come through from library.
        database.execSQL("CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId")
    }
}
