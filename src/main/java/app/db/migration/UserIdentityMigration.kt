/*
 * Upgrades schema 23 to 24, the last step among these migrations, by adding user_identity to user
 * with a value of 2 for existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class UserIdentityMigration : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table user add column `user_identity` INTEGER NOT NULL DEFAULT 2")
    }
}
