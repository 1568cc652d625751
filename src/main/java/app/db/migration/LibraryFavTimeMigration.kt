/*
 * Moves the schema from 7 to 8 by adding favTime to library and then rebuilding the extend_book
 * view.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LibraryFavTimeMigration: Migration(7, 8){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("alter table library add column `favTime` INTEGER NOT NULL default 0")
            // The drop must come first, because a CREATE VIEW without IF NOT EXISTS fails while
            // the view still exists.
            execSQL("DROP VIEW `extend_book`")
            execSQL("CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId")
        }
    }

}
