/*
 * Moves the schema from 9 to 10. It adds dedicated_premium to user, which is 0 on existing rows,
 * and creates user_action_show_time, keyed by id, with a NOT NULL showTime.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserActionShowTimeMigration: Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("alter table user add column `dedicated_premium` " +
                    "INTEGER NOT NULL default 0")
            execSQL("CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, " +
                    "`showTime` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))")
        }
    }

}
