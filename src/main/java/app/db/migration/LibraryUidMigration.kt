/*
 * Upgrades schema 12 to 13. It tags existing shelf_op and history_op rows with uid 0, rebuilds
 * library with a (bookId, uid) primary key, and creates the bookmark table. SQLite's ALTER TABLE
 * cannot change a primary key, so library is renamed, recreated, filled from the copy, and the
 * copy is dropped last.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LibraryUidMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("alter table shelf_op add column `uid` INTEGER NOT NULL default 0")
        database.execSQL("alter table history_op add column `uid` INTEGER NOT NULL default 0")
        database.execSQL("alter table library RENAME TO temp_library")
        database.execSQL("CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`readTime` INTEGER NOT NULL,`favorite` INTEGER NOT NULL,`autoSubscribe` INTEGER NOT NULL,`favTime` INTEGER NOT NULL,`isGive` INTEGER NOT NULL,`uid` INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(`bookId`,'uid'))")
        // The cursor only picks the branch through its row count, and it is closed after the copy.
        val cursor = database.query("select * from user order by lastLoginTime desc")
        if (cursor.count > 0) {
            // The cross join with every uid in user copies each library row once per user, so 3
            // books and 2 users give 6 rows. insert or replace keeps the last row for a repeated
            // (bookId, uid).
            database.execSQL("insert or replace into library select bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive, uid  from temp_library,(select uid from user)")
        } else {
            // With no users, every copied row takes the uid default of 0.
            database.execSQL("insert or replace into library (bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive) select bookId,chapterId,chapterPosition, indexPosition, chapterTitle, readTime, favorite,autoSubscribe, favTime, isGive from temp_library")
        }
        cursor.close()
        database.execSQL("DROP TABLE temp_library")


        // bookmark is keyed by its own id. The unique index below rejects a second bookmark at the
        // same book, chapter, position and user.
        database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER NOT NULL ,`bookId` INTEGER NOT NULL,`chapterId` INTEGER NOT NULL,`chapterPosition` INTEGER NOT NULL,`indexPosition` INTEGER NOT NULL,`chapterTitle` TEXT NOT NULL,`markDesc` TEXT NOT NULL,`createTime` INTEGER NOT NULL,`userId` INTEGER NOT NULL,PRIMARY KEY(`id`))")
        //加入唯一索引
        database.execSQL("CREATE UNIQUE INDEX bookmarkIndex on bookmark (bookId, chapterId, chapterPosition, userId)")

    }
}
