/*
 * Moves the schema from 26 to 27 by adding two integer columns to ads_config.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//给广告表添加类型和时间
class AddAdsConfigMigration : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // SQLite adds a NOT NULL column only when it has a default, so existing rows get 0.
            execSQL("ALTER table ads_config add column `advertisType` INTEGER NOT NULL default 0")
            execSQL("ALTER table ads_config add column `nextAdIntervalTime` INTEGER NOT NULL default 0")
        }
    }
}
