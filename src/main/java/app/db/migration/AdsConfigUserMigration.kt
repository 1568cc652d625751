/*
 * Upgrades schema 16 to 17 by recreating ads_config with a userId column and a composite key of
 * (page, userId), so each user holds at most one row per page.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//广告配置表按用户区分
class AdsConfigUserMigration : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping the table first discards every stored ad row, so the recreated table starts
        // empty.
        database.execSQL("drop table `ads_config`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, PRIMARY KEY(`page`, `userId`))")
    }
}
