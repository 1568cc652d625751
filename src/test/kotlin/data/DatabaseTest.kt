/*
 * Tests AppDatabase under plain Robolectric. One test writes a version 5 file by hand, adds a book
 * row and a library row, and lets Room migrate the file to 27 and check it against AppDatabase's
 * schema. The other test uses an in-memory database for UserDao's login rules and BookDao's
 * chapter update. The migrations array and the version5 statements must stay in step with the
 * migrations. A column that version5 already has and a migration adds would make the migration
 * fail, and a missing one would fail Room's check.
 */
package data

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import app.book.entity.BookEntity
import app.book.entity.UserEntity
import app.db.migration.AddAdsConfigMigration
import app.db.migration.AddBookTotalPvMigration
import app.db.migration.AddBookVipLabelMigration
import app.db.migration.AddLibraryIsGiveMigration
import app.db.migration.AdsConfigMigration
import app.db.migration.AdsConfigUserMigration
import app.db.migration.BookAgeClassMigration
import app.db.migration.BookCreateTimeMigration
import app.db.migration.BookScoreMigration
import app.db.migration.BookShelfMigration
import app.db.migration.BookTagMigration
import app.db.migration.DownloadMigration
import app.db.migration.DownloadingChapterMigration
import app.db.migration.LibraryBadgeMigration
import app.db.migration.LibraryFavTimeMigration
import app.db.migration.LibraryFirstChapterMigration
import app.db.migration.LibraryHistoryOpMigration
import app.db.migration.LibraryUidMigration
import app.db.migration.PaymentOrderMigration
import app.db.migration.PopupActEntityMigration
import app.db.migration.UserActionShowTimeMigration
import app.db.migration.UserIdentityMigration
import com.elritix.data.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The migrations AppDatabaseHolder adds, 5 -> 6 up to 26 -> 27. */
    private val migrations = arrayOf(
        LibraryHistoryOpMigration(), PopupActEntityMigration(), LibraryFavTimeMigration(),
        AddLibraryIsGiveMigration(), UserActionShowTimeMigration(), BookScoreMigration(),
        BookTagMigration(), LibraryUidMigration(), LibraryBadgeMigration(), AdsConfigMigration(),
        BookCreateTimeMigration(), AdsConfigUserMigration(), PaymentOrderMigration(),
        BookAgeClassMigration(), BookShelfMigration(), LibraryFirstChapterMigration(),
        DownloadMigration(), DownloadingChapterMigration(), UserIdentityMigration(),
        AddBookTotalPvMigration(), AddBookVipLabelMigration(), AddAdsConfigMigration(),
    )

    /**
     * The schema at version 5, the oldest the migrations start from: today's tables less every
     * column and table that a migration adds, with library and payment_order as the migrations
     * that rebuild them find them.
     */
    private val version5 = listOf(
        "CREATE TABLE `user` (`uid` INTEGER NOT NULL, `nick` TEXT NOT NULL, `avatar` TEXT NOT NULL, `mobile` TEXT NOT NULL, `email` TEXT NOT NULL, `email_verify` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipTime` INTEGER NOT NULL, `vipExpiredTime` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `checkedIn` INTEGER NOT NULL, `vipState` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `token` TEXT, `lastLoginTime` INTEGER, PRIMARY KEY(`uid`))",
        "CREATE TABLE `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `caption` TEXT NOT NULL, `shortCaption` TEXT NOT NULL, `category` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `chapterUpdateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `entireSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `chapterLatestUpdate` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, `bookUpdateState` INTEGER NOT NULL, `vert` TEXT, PRIMARY KEY(`bookId`))",
        "CREATE TABLE `library` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, PRIMARY KEY(`bookId`))",
        "CREATE TABLE `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `shelf_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` INTEGER NOT NULL, `op` INTEGER NOT NULL)",
        "CREATE TABLE `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)",
        "CREATE UNIQUE INDEX `index_search_history_keyword` ON `search_history` (`keyword`)",
        "CREATE TABLE `reading_statistic` (`date` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `totalTimeSeconds` INTEGER NOT NULL, `pendingTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`, `userId`))",
        "CREATE TABLE `subscribe` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `entire` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `chapterId`, `userId`))",
        "CREATE TABLE `payment_order` (`skuId` TEXT NOT NULL, `id` TEXT NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `price` REAL NOT NULL, `createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, PRIMARY KEY(`skuId`))",
        "CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId",
    )

    /**
     * Opens the file through the framework SQLite helper, not Room, at version 5. Room then reads
     * version 5 as its starting point.
     */
    private fun createVersion5(name: String, fill: (SupportSQLiteDatabase) -> Unit) {
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(name)
                .callback(object : SupportSQLiteOpenHelper.Callback(5) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        version5.forEach { db.execSQL(it) }
                    }

                    // Left empty: the only caller deletes the file first, so the helper only ever
                    // creates.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )
        // writableDatabase triggers onCreate, then fill adds rows. close releases the file before
        // Room opens it.
        fill(helper.writableDatabase)
        helper.close()
    }

    @Test
    fun migrationsRunFromVersion5To27AndMatchTheSchema() {
        val name = "migrate.db"
        // Deleting first makes each run start from a new file. An earlier run's file would already
        // be at 27 and skip onCreate and the migrations.
        context.deleteDatabase(name)
        // Book 7 carries subcategory Fantasy, vert seven.png, bookUpdateTime 500 and
        // bookUpdateState 1. The library row holds book 7 with favorite 1 in its sixth column, a
        // positional insert in version5's column order.
        createVersion5(name) { db ->
            db.execSQL("INSERT INTO book (bookId, name, chapterCount, authorName, authorId, caption, shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber, readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime, chapterLatestUpdate, evaluation, bookUpdateState, vert) VALUES (7, 'Seven', 12, 'A', 1, '', '', '', 'Fantasy', 70, 'Ch 12', 0, 0, 0, 1, '', '', 0, 3, 0, 500, 0, '', 1, 'seven.png')")
            db.execSQL("INSERT INTO library VALUES (7, 70, 0, 'Ch 12', 900, 1, 0)")
        }
        // Room runs every step, then checks each table and view against AppDatabase_Impl.
        val database = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .addMigrations(*migrations).allowMainThreadQueries().build()
        // Room opens the file here, not in build(), so this is where the migrations run.
        val db = database.openHelper.writableDatabase
        // 22 migrations starting from 5 give 5 + 22 = 27.
        assertEquals(27, db.version)
        // No user was stored, so the favourite stays under uid 0 and 19 -> 20 copies it onto the
        // shelf, keyed by the book id as text.
        db.query("select userId, tId, bookName, subClassName, vert, bookUpdate, bookUpdateState from book_shelf").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // userId is 0 because no user row existed. tId is the text "7", and the other columns
            // are copied from book 7's row.
            assertEquals(0, it.getInt(0))
            assertEquals("7", it.getString(1))
            assertEquals("Seven", it.getString(2))
            assertEquals("Fantasy", it.getString(3))
            assertEquals("seven.png", it.getString(4))
            assertEquals(500L, it.getLong(5))
            assertEquals(1, it.getInt(6))
        }
        // Book 7 existed before the totalPv column was added and reads it as "0".
        assertEquals("0", database.bookDao().getBook(7).totalPv)
        database.close()
    }

    @Test
    fun databaseOpensAndLoginKeepsOnlyTheNewUsersToken() {
        // A fresh in-memory database is created at the current version, so no migration runs.
        val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val users = database.userDao()
        users.loginUser(UserEntity(uid = 1, nick = "one", token = "t1", lastLoginTime = 100))
        // User 2 logs in later with a smaller lastLoginTime (50 against 100). getLastLoggedInUser
        // still returns user 2, so the answer follows which user holds a token, not the time.
        users.loginUser(UserEntity(uid = 2, nick = "two", token = "t2", lastLoginTime = 50))
        // The older login of user 2 is still the only one with a token.
        val current = users.getLastLoggedInUser()!!
        assertEquals(2, current.uid)
        assertEquals("t2", current.token)
        users.clearToken()
        // After clearToken no user has a token, and the lookup gives null.
        assertNull(users.getLastLoggedInUser())

        database.bookDao().insertBook(BookEntity(bookId = 3, name = "Three", lastChapterId = 30))
        // The assertions show 31 lands in lastChapterId and 1234 in bookUpdateTime, while name
        // stays Three.
        database.bookDao().updateChapterInfo(3, 40, 31, "Ch 40", 1234L)
        val book = database.bookDao().getBook(3)
        assertEquals("Three", book.name)
        assertEquals(31, book.lastChapterId)
        assertEquals(1234L, book.bookUpdateTime)
        database.close()
    }
}
