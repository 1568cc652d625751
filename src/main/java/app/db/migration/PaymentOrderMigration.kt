/*
 * Upgrades schema 17 to 18 by rebuilding payment_order with the primary key (skuId, channel).
 * SQLite's ALTER TABLE cannot change a key, so the table is renamed, recreated, copied into and
 * the copy dropped.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PaymentOrderMigration : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table payment_order RENAME TO temp_payment_order")
        database.execSQL("CREATE TABLE IF NOT EXISTS `payment_order` (`skuId` TEXT NOT NULL, `id` TEXT NOT NULL, `coin` INTEGER NOT NULL, " +
                "`premium` INTEGER NOT NULL, `price` REAL NOT NULL,`createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, " +
                "`expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, " +
                "PRIMARY KEY(`skuId`,`channel`))")

        // insert or replace collapses old orders that share a skuId and channel into one row, the
        // one copied last. For example, two orders for the same sku on one channel leave a single
        // row.
        database.execSQL("insert or replace into payment_order (skuId,id,coin,premium,price,createTime,status,statusDesc,expiryTime,channel,orderType,purchaseToken)" +
                " select skuId,id,coin,premium,price,createTime,status,statusDesc,expiryTime,channel,orderType,purchaseToken from temp_payment_order")
        database.execSQL("DROP TABLE temp_payment_order")
    }
}
