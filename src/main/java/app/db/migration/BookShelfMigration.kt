/*
 * Upgrades schema 19 to 20. It adds defaulted columns to ads_config, book and user, creates the
 * book_shelf table and the extend_book_shelf view, and then seeds book_shelf from the favorited
 * extend_book rows of uid 0. Each copied row becomes a root-level shelf entry, its tId is the book
 * id, and its order values follow the cursor's position. The cursor is read only after book_shelf
 * exists and is closed once the rows are inserted.
 */
package app.db.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BookShelfMigration : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table ads_config add column `totalNum` INTEGER NOT NULL default 0")
        database.execSQL("ALTER table book add column `authorHomeLink` TEXT NOT NULL default ''")
        database.execSQL("ALTER table user add column `followAuthorNumber` INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER table ads_config add column `versionId` INTEGER NOT NULL default 0")
        database.execSQL("ALTER table ads_config add column `pageId` INTEGER NOT NULL default 0")

        // Every column except vert is NOT NULL, so each copied row must supply non-null values for
        // them. The primary key allows at most one row per combination of tId, book, folder and
        // user.
        database.execSQL("CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, " +
                "`bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL,`lastChapterId` INTEGER NOT NULL, " +
                "`lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, " +
                "`subClassName` TEXT NOT NULL, `vert` TEXT, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `tId` TEXT NOT NULL, " +
                "`folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, " +
                "`bookUpdateState` INTEGER NOT NULL," +
                " PRIMARY KEY(`tId`,`bookId`,`folderName`,`userId`))")
        // The left outer join keeps every shelf row, including folder rows, even when library has
        // no row with the same bookId and uid; the library columns are then null.
        database.execSQL("CREATE VIEW `extend_book_shelf` AS select * from book_shelf left outer join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid")
        // Only favorites of uid 0 are copied, so every seeded row has userId 0. Rows come newest
        // read first, and ties go to the newer favTime.
        val cursor = database.query("select * from extend_book where favorite = 1 and uid = 0 order by readTime desc, favTime desc")
        if (cursor.count > 0) {
            while (cursor.moveToNext()) {
                val contentValues = ContentValues()
                contentValues.put("userId", cursor.getInt(cursor.getColumnIndex("uid")))
                contentValues.put("sectionId", cursor.getInt(cursor.getColumnIndex("sectionId")))
                contentValues.put("bookStatus", cursor.getInt(cursor.getColumnIndex("status")))
                contentValues.put("bookUpdate", cursor.getLong(cursor.getColumnIndex("bookUpdateTime")))
                contentValues.put("bookChapters", cursor.getInt(cursor.getColumnIndex("chapterCount")))
                contentValues.put("lastChapterId", cursor.getInt(cursor.getColumnIndex("lastChapterId")))
                contentValues.put("lastChapterTitle", cursor.getString(cursor.getColumnIndex("lastChapterTitle")))
                contentValues.put("isGive", cursor.getInt(cursor.getColumnIndex("isGive")))
                val bookId = cursor.getInt(cursor.getColumnIndex("bookId"))
                contentValues.put("bookId", bookId)
                contentValues.put("bookName", cursor.getString(cursor.getColumnIndex("name")))
                contentValues.put("subClassName", cursor.getString(cursor.getColumnIndex("subcategory")))
                contentValues.put("vert", cursor.getString(cursor.getColumnIndex("vert")))
                contentValues.put("badgeText", cursor.getString(cursor.getColumnIndex("badgeText")))
                contentValues.put("badgeColor", cursor.getString(cursor.getColumnIndex("badgeColor")))
                // tId holds the book id as text; for example, bookId 42 gives tId "42".
                contentValues.put("tId", bookId.toString())
                //默认在根目录
                contentValues.put("folderName", "")
                // Positions run downward through the cursor. With 3 rows, cursor positions 0, 1
                // and 2 give 3, 2 and 1, so the most recently read book gets the largest value.
                contentValues.put("orderFile", (cursor.count - cursor.position).toFloat())
                // The key is quoted because order is an SQL keyword.
                contentValues.put("'order'", (cursor.count - cursor.position).toFloat())
                contentValues.put("top", 0)
                // The time the book was favorited becomes the shelf entry's createTime.
                contentValues.put("createTime", cursor.getLong(cursor.getColumnIndex("favTime")))
                contentValues.put("bookUpdateState", cursor.getInt(cursor.getColumnIndex("bookUpdateState")))
                database.insert("book_shelf", SQLiteDatabase.CONFLICT_NONE, contentValues)
            }
        }
        cursor.close()
    }
}
