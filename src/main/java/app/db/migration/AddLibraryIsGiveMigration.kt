/*
 * Moves the schema from 8 to 9 by adding an integer isGive column to library, which is 0 on every
 * existing row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddLibraryIsGiveMigration: Migration(8, 9){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table library add column " +
                "`isGive` INTEGER NOT NULL default 0")
    }
}
