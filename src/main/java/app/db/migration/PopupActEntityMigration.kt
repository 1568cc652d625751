/*
 * Moves the schema from 6 to 7 by creating the PopupActEntity table, keyed by id, with every
 * column NOT NULL.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PopupActEntityMigration: Migration(6, 7){
    override fun migrate(database: SupportSQLiteDatabase) {
        // No column has a default, so each insert must supply every value. The backticks let desc,
        // an SQL keyword, serve as a column name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PopupActEntity` " +
                "(`id` INTEGER NOT NULL, `popPosition` INTEGER NOT NULL, `title` TEXT NOT NULL, " +
                "`desc` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, " +
                "`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `icon` TEXT NOT NULL, " +
                "`cancelRectF` TEXT NOT NULL, `confirmRectF` TEXT NOT NULL, " +
                "`displayTime` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))")
    }

}
