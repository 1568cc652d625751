/*
 * Moves the schema from 5 to 6. It adds userId and indexPosition to library, both 0 on existing
 * rows, and creates the history_op table.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LibraryHistoryOpMigration : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("alter table library add column `userId` INTEGER NOT NULL default 0")
            execSQL("alter table library add column `indexPosition` INTEGER NOT NULL default 0")
            // The id column is a single INTEGER primary key, so an insert without an id gets a
            // rowid assigned by SQLite. IF NOT EXISTS keeps the step from failing when the table
            // is already present.
            execSQL("CREATE TABLE IF NOT EXISTS `history_op` " +
                    "(`id` INTEGER, " +
                    "`bookId` INTEGER NOT NULL, " +
                    "`chapterId` INTEGER NOT NULL," +
                    "`readTime` INTEGER NOT NULL," +
                    "PRIMARY KEY(`id`))")
        }
    }
}
