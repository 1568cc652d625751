/*
 * Builds the SQLite schema behind AppDatabase through Room. A RoomOpenHelper delegate creates
 * sixteen tables, two views and Room's master table at schema version 27, and can drop them all
 * again. On open, it checks each table's columns, keys and indexes, and each view's SQL, against
 * what it expects. The same table names recur in clearAllTables, the invalidation tracker,
 * createAllTables, dropAllTables and onValidateSchema, so a table added to one place must be added
 * to all of them. DAO objects are built lazily, one per database instance, by accessors that all
 * lock this object's monitor. onOpen stores the opened handle and starts the invalidation tracker
 * before any registered open callback runs.
 */
package com.elritix.data.database;

import android.content.Context;

import androidx.fragment.app.l_2;
import androidx.recyclerview.widget.c0_2;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.dao.AdConfigDao;
import dao.AdConfigDaoBase;
import app.dao.BookDao;
import app.dao.BookDaoBase;
import app.dao.BookShelfDao;
import app.dao.ExtendBookShelfDao;
import app.dao.BookShelfDaoImpl;
import app.dao.ExtendBookShelfDaoImpl;
import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;
import dao.CommentLikeDao;
import app.dao.DownloadDao;
import app.dao.DownloadDaoImpl;
import app.dao.ExtendBookDao;
import app.dao.ExtendBookDaoImpl;
import app.dao.HistoryOpDao;
import app.dao.HistoryOpDaoImpl;
import app.dao.LibraryDao;
import app.dao.LibraryDaoApi;
import app.dao.PaymentOrderDao;
import app.dao.PaymentOrderDaoImpl;
import app.dao.PopupActDao;
import app.dao.PopupActDaoImpl;
import app.dao.ReadingStatDao;
import app.dao.ReadingStatDaoImpl;
import data.history.SearchHistoryDao;
import app.dao.ShelfOpDao;
import app.dao.ShelfOpDaoImpl;
import app.dao.SubscribeDao;
import app.dao.SubscribeOps;
import dao.UserActionShowTimeDao;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Supplies the RoomDatabase hooks (open helper, invalidation tracker, table clearing, converter
 * and migration lookups) and the DAO accessors that AppDatabase declares. The only state held here
 * is the fifteen cached DAO fields; everything else lives in RoomDatabase.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each underscore field caches the object its accessor builds. It stays null until that
     * accessor's first call, and no code in this class clears it. volatile lets the unlocked
     * fast-path read in the accessors see a fully constructed object that another thread published
     * under the lock.
     */
    public volatile UserDaoImpl _userDao;

    /**
     * Typed as the concrete BookDao, but bookDao() hands it out through the BookDaoBase return
     * type.
     */
    public volatile BookDao _bookDao;

    /**
     * Held as LibraryDao and returned by libraryDao() as LibraryDaoApi.
     */
    public volatile LibraryDao _libraryDao;

    public volatile BookmarkDaoImpl _bookmarkDao;

    public volatile ShelfOpDaoImpl _shelfOpDao;

    public volatile HistoryOpDaoImpl _historyOpDao;

    public volatile ReadingStatDaoImpl _readingStatDao;

    /**
     * Held as SubscribeDao, while subscribeDao() returns it typed as SubscribeOps.
     */
    public volatile SubscribeDao _subscribeDao;

    public volatile PopupActDaoImpl _popupActDao;

    public volatile PaymentOrderDaoImpl _paymentOrderDao;

    public volatile ExtendBookDaoImpl _extendBookDao;

    public volatile BookShelfDaoImpl _bookShelfDao;

    public volatile ExtendBookShelfDaoImpl _extendBookShelfDao;

    /**
     * Held as AdConfigDao and returned by adConfigDao() as AdConfigDaoBase.
     */
    public volatile AdConfigDao _adConfigDao;

    public volatile DownloadDaoImpl _downloadDao;

    /**
     * Double-checked lazy creation. The volatile field is read first without a lock, so once the
     * DAO exists no later call locks. Only when the field is null does the method lock this and
     * test again, because another thread may have built the DAO between the two reads. Without the
     * second test, two PaymentOrderDaoImpl objects could exist for one database.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final PaymentOrderDao paymentOrderDao() {
        // The local receives the field's value while the monitor is held, so the method returns
        // exactly what this thread saw under the lock.
        PaymentOrderDaoImpl paymentOrderDaoImpl;
        if (this._paymentOrderDao != null) {
            return this._paymentOrderDao;
        }
        synchronized (this) {
            if (this._paymentOrderDao == null) {
                // Construction happens at most once per database, while the lock is held, and the
                // DAO receives this database instance.
                this._paymentOrderDao = new PaymentOrderDaoImpl(this);
            }
            paymentOrderDaoImpl = this._paymentOrderDao;
        }
        return paymentOrderDaoImpl;
    }

    /**
     * Same pattern over _popupActDao. If two threads race on the first call, A sees null, takes
     * the lock and builds PopupActDaoImpl. B also sees null, waits for the lock, then finds the
     * field set and returns A's object.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final PopupActDao popupActDao() {
        PopupActDaoImpl popupActDaoImpl;
        if (this._popupActDao != null) {
            return this._popupActDao;
        }
        synchronized (this) {
            if (this._popupActDao == null) {
                this._popupActDao = new PopupActDaoImpl(this);
            }
            popupActDaoImpl = this._popupActDao;
        }
        return popupActDaoImpl;
    }

    /**
     * Lazy accessor for ReadingStatDaoImpl. Every accessor here locks the same monitor. A thread
     * building this DAO therefore briefly holds up threads building any other DAO at that moment,
     * but not threads that take the unlocked fast path.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final ReadingStatDao readingStatDao() {
        ReadingStatDaoImpl readingStatDaoImpl;
        if (this._readingStatDao != null) {
            return this._readingStatDao;
        }
        synchronized (this) {
            if (this._readingStatDao == null) {
                this._readingStatDao = new ReadingStatDaoImpl(this);
            }
            readingStatDaoImpl = this._readingStatDao;
        }
        return readingStatDaoImpl;
    }

    /**
     * The field holds the concrete ShelfOpDaoImpl and the accessor exposes it as ShelfOpDao.
     * Callers get the same instance on every call.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final ShelfOpDao shelfOpDao() {
        ShelfOpDaoImpl shelfOpDaoImpl;
        if (this._shelfOpDao != null) {
            return this._shelfOpDao;
        }
        synchronized (this) {
            // The null test is repeated under the lock because the first test ran without it and
            // may be stale.
            if (this._shelfOpDao == null) {
                this._shelfOpDao = new ShelfOpDaoImpl(this);
            }
            shelfOpDaoImpl = this._shelfOpDao;
        }
        return shelfOpDaoImpl;
    }

    /**
     * Returns the SubscribeDao object through the SubscribeOps type; the concrete type is kept
     * only in the field.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final SubscribeOps subscribeDao() {
        SubscribeDao subscribeDaoImpl;
        if (this._subscribeDao != null) {
            return this._subscribeDao;
        }
        synchronized (this) {
            if (this._subscribeDao == null) {
                this._subscribeDao = new SubscribeDao(this);
            }
            subscribeDaoImpl = this._subscribeDao;
        }
        return subscribeDaoImpl;
    }

    /**
     * Lazy accessor for UserDaoImpl, exposed as UserDao. UserDao is also one of the keys in
     * getRequiredTypeConverters, with no converters.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final UserDao userDao() {
        UserDaoImpl userDaoImpl;
        if (this._userDao != null) {
            return this._userDao;
        }
        synchronized (this) {
            if (this._userDao == null) {
                this._userDao = new UserDaoImpl(this);
            }
            userDaoImpl = this._userDao;
        }
        return userDaoImpl;
    }

    /**
     * assertNotMainThread throws when called on the main thread, unless the configuration allows
     * main-thread queries. getWritableDatabase opens the file first if it is not open yet.
     */
    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Empties every table in one transaction, then checkpoints and compacts the file.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through RoomDatabase rather than on the raw handle. That
            // way Room's invalidation tracking sees the deletes, and observers of these tables and
            // of the two views over them can be notified once it ends.
            super.beginTransaction();
            // The sixteen DELETEs cover the same tables createAllTables makes. The views store no
            // rows, so they need no delete. room_master_table is not touched, so the stored
            // identity hash survives. No foreign keys are declared, so the order of the deletes
            // carries no constraint.
            supportSQLiteDatabase.execSQL("DELETE FROM `user`");
            supportSQLiteDatabase.execSQL("DELETE FROM `book`");
            supportSQLiteDatabase.execSQL("DELETE FROM `library`");
            supportSQLiteDatabase.execSQL("DELETE FROM `comment_like`");
            supportSQLiteDatabase.execSQL("DELETE FROM `shelf_op`");
            supportSQLiteDatabase.execSQL("DELETE FROM `history_op`");
            supportSQLiteDatabase.execSQL("DELETE FROM `search_history`");
            supportSQLiteDatabase.execSQL("DELETE FROM `reading_statistic`");
            supportSQLiteDatabase.execSQL("DELETE FROM `subscribe`");
            supportSQLiteDatabase.execSQL("DELETE FROM `payment_order`");
            supportSQLiteDatabase.execSQL("DELETE FROM `PopupActEntity`");
            supportSQLiteDatabase.execSQL("DELETE FROM `user_action_show_time`");
            supportSQLiteDatabase.execSQL("DELETE FROM `bookmark`");
            supportSQLiteDatabase.execSQL("DELETE FROM `ads_config`");
            supportSQLiteDatabase.execSQL("DELETE FROM `book_shelf`");
            supportSQLiteDatabase.execSQL("DELETE FROM `download`");
            // Reached only if every DELETE succeeded. If one throws, endTransaction rolls all of
            // them back, and the exception leaves the method after the finally block has run.
            super.setTransactionSuccessful();
        } finally {
            // Because the checkpoint and VACUUM sit in finally, they run even after a failed
            // delete. The rollback happens first, so they act on whatever data remains.
            super.endTransaction();
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within an
            // outer transaction, the endTransaction above did not close it, inTransaction stays
            // true and the compaction is skipped.
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * The first map holds shadow tables, and none exist here. The second maps each view to the
     * tables it reads. A write to library or book invalidates observers of extend_book, and a
     * write to book_shelf or library invalidates extend_book_shelf. A write to book alone leaves
     * extend_book_shelf observers untouched.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(2);
        HashSet hashSet = new HashSet(2);
        hashSet.add("library");
        hashSet.add("book");
        hashMap2.put("extend_book", hashSet);
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add("book_shelf");
        hashSet2.add("library");
        hashMap2.put("extend_book_shelf", hashSet2);
        // These names must match the tables in createAllTables exactly, including the capitalized
        // PopupActEntity, because change tracking is set up on these names in the database.
        return new InvalidationTracker(this, hashMap, hashMap2, "user", "book", "library", "comment_like", "shelf_op", "history_op", "search_history", "reading_statistic", "subscribe", "payment_order", "PopupActEntity", "user_action_show_time", "bookmark", "ads_config", "book_shelf", "download");
    }

    /**
     * Wraps the delegate below in a RoomOpenHelper and asks the configuration's SQLite helper
     * factory for a helper. No database is opened here; the delegate hooks run when the helper
     * first opens the file.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 27 is the schema version handed to the delegate. The two strings after the delegate are
        // the identity hash and a legacy hash, and RoomOpenHelper compares the hash stored in
        // room_master_table against them on open. createAllTables writes the same identity hash,
        // so both places must change together when the schema changes.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(27) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // uid alone is the key. token and lastLoginTime are the only columns that allow
                // NULL, which onValidateSchema mirrors by passing notNull false for them.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `nick` TEXT NOT NULL, `avatar` TEXT NOT NULL, `mobile` TEXT NOT NULL, `email` TEXT NOT NULL, `email_verify` INTEGER NOT NULL, `regTime` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `vipTime` INTEGER NOT NULL, `vipExpiredTime` INTEGER NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `dedicated_premium` INTEGER NOT NULL, `checkedIn` INTEGER NOT NULL, `vipState` INTEGER NOT NULL, `lastLoginType` INTEGER NOT NULL, `token` TEXT, `lastLoginTime` INTEGER, `followAuthorNumber` INTEGER NOT NULL, `user_identity` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `book` (`bookId` INTEGER NOT NULL, `name` TEXT NOT NULL, `chapterCount` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `caption` TEXT NOT NULL, `shortCaption` TEXT NOT NULL, `category` TEXT NOT NULL, `subcategory` TEXT NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `chapterUpdateTime` INTEGER NOT NULL, `voteNumber` INTEGER NOT NULL, `readNumber` INTEGER NOT NULL, `status` INTEGER NOT NULL, `label` TEXT NOT NULL, `tags` TEXT NOT NULL, `wordCount` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `entireSubscribe` INTEGER NOT NULL, `bookUpdateTime` INTEGER NOT NULL, `chapterLatestUpdate` INTEGER NOT NULL, `evaluation` TEXT NOT NULL, `bookUpdateState` INTEGER NOT NULL, `score` REAL NOT NULL, `bookTag` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `copyright` TEXT NOT NULL, `isOriginal` INTEGER NOT NULL, `ageClass` TEXT NOT NULL, `authorHomeLink` TEXT NOT NULL, `totalPv` TEXT NOT NULL, `vipBookLabel` INTEGER NOT NULL, `vert` TEXT, PRIMARY KEY(`bookId`))");
                // Composite key (bookId, uid) allows one row per book per user, so the same bookId
                // may appear once for each uid. Both views read this table.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `library` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `readTime` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `autoSubscribe` INTEGER NOT NULL, `favTime` INTEGER NOT NULL, `isGive` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `firstChapterId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `uid`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so inserting NULL for
                // it makes SQLite assign a new rowid. AUTOINCREMENT also stops ids of deleted rows
                // from being handed out again. history_op and search_history follow the same
                // pattern.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `shelf_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `op` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `readTime` INTEGER NOT NULL)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT NOT NULL)");
                // With id assigned automatically, this unique index is what makes keywords
                // distinct. A second row with an existing keyword violates the constraint.
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_keyword` ON `search_history` (`keyword`)");
                // Key (date, userId) keeps one row per user for each date value.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `reading_statistic` (`date` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `totalTimeSeconds` INTEGER NOT NULL, `pendingTimeSeconds` INTEGER NOT NULL, PRIMARY KEY(`date`, `userId`))");
                // Three-column key (bookId, chapterId, userId): one row per chapter per user.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `subscribe` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `entire` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `chapterId`, `userId`))");
                // The key is (skuId, channel), not id. Two orders for the same skuId on the same
                // channel therefore share a key. id is an ordinary NOT NULL text column.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `payment_order` (`skuId` TEXT NOT NULL, `id` TEXT NOT NULL, `coin` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `price` REAL NOT NULL, `createTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusDesc` TEXT NOT NULL, `expiryTime` INTEGER NOT NULL, `channel` TEXT NOT NULL, `orderType` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, PRIMARY KEY(`skuId`, `channel`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PopupActEntity` (`id` INTEGER NOT NULL, `popPosition` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `icon` TEXT NOT NULL, `cancelRectF` TEXT NOT NULL, `confirmRectF` TEXT NOT NULL, `displayTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Unlike the other autoincrement tables, id here is declared NOT NULL. That is why
                // onValidateSchema expects notNull true for it.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `chapterPosition` INTEGER NOT NULL, `indexPosition` INTEGER NOT NULL, `chapterTitle` TEXT NOT NULL, `markDesc` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Allows at most one bookmark per (bookId, chapterId, chapterPosition, userId).
                // Two bookmarks at different chapterPosition values in the same chapter are
                // allowed.
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `bookmarkIndex` ON `bookmark` (`bookId`, `chapterId`, `chapterPosition`, `userId`)");
                // Keyed by (page, userId). The text id column is not part of the key.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `advertisType` INTEGER NOT NULL, `nextAdIntervalTime` INTEGER NOT NULL, PRIMARY KEY(`page`, `userId`))");
                // Four-column key (tId, bookId, folderName, userId), so one user may hold the same
                // book in several folders. order is backquoted because it is an SQL keyword.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `book_shelf` (`userId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `bookStatus` INTEGER NOT NULL, `bookUpdate` INTEGER NOT NULL, `bookChapters` INTEGER NOT NULL, `lastChapterId` INTEGER NOT NULL, `lastChapterTitle` TEXT NOT NULL, `isGive` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `badgeText` TEXT NOT NULL, `badgeColor` TEXT NOT NULL, `tId` TEXT NOT NULL, `folderName` TEXT NOT NULL, `orderFile` REAL NOT NULL, `order` REAL NOT NULL, `top` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `bookUpdateState` INTEGER NOT NULL, `vert` TEXT, PRIMARY KEY(`tId`, `bookId`, `folderName`, `userId`))");
                // Key (bookId, userId); vert is the one column that allows NULL.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `download` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `subClassName` TEXT NOT NULL, `downloadState` INTEGER NOT NULL, `downloadedChapterNum` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `downloadingChapterNum` INTEGER NOT NULL, `vert` TEXT, PRIMARY KEY(`bookId`, `userId`))");
                // Inner join, so only library rows whose bookId has a book row appear. select *
                // returns the columns of both tables, so bookId appears twice. The SQL must stay
                // identical, spacing included, to the string in onValidateSchema, because views
                // are validated by SQL text.
                frameworkSQLiteDatabase.execSQL("CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId");
                // Left outer join on bookId and userId = uid. Every book_shelf row appears, and
                // the library columns are NULL when that user has no library row for the book.
                frameworkSQLiteDatabase.execSQL("CREATE VIEW `extend_book_shelf` AS select * from book_shelf left outer join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid");
                // room_master_table records the identity hash that RoomOpenHelper checks on later
                // opens. INSERT OR REPLACE overwrites the existing row with that id instead of
                // adding a second one.
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c63f943527e86a71a451c9ef2a4ac36c')");
            }

            // Drops the same sixteen tables as createAllTables, then both views, all with IF
            // EXISTS so absent objects are skipped. room_master_table is not dropped. The callback
            // loop only requires each registered entry to be non-null, throws NullPointerException
            // on a null entry, and calls no method on the callbacks.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `book`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `library`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `comment_like`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `shelf_op`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `history_op`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `search_history`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `reading_statistic`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `subscribe`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `payment_order`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `PopupActEntity`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_action_show_time`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `bookmark`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ads_config`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `book_shelf`");
                frameworkSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `download`");
                frameworkSQLiteDatabase.execSQL("DROP VIEW IF EXISTS `extend_book`");
                frameworkSQLiteDatabase.execSQL("DROP VIEW IF EXISTS `extend_book_shelf`");
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Runs after createAllTables on a newly created file. As in dropAllTables, the
            // callback loop only null-checks its entries; a null list skips it.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Order matters here. mDatabase is set and the invalidation tracker is initialized on
            // this handle before any callback's onOpen runs, so a callback that writes during open
            // already has change tracking in place. A null callback list skips the loop.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Left empty: no work follows a migration in this schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Before migrations run, DBUtil.dropFtsSyncTriggers removes Room's full-text sync
            // triggers, so migration SQL does not fire them.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Builds an expected TableInfo for each table in turn and reads the actual one with
            // TableInfo.read. It returns an invalid result at the first mismatch, so later tables
            // go unchecked, and RoomOpenHelper then fails the open with the message. The two views
            // are checked last, by SQL text.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, declared type, notNull, position in the primary key
                // (1-based, 0 when not in the key), default value and an origin flag. The capacity
                // 20 equals the user table's column count.
                HashMap hashMap = new HashMap(20);
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap.put("nick", new TableInfo.Column("nick", "TEXT", true, 0, null, 1));
                hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0, null, 1));
                hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, 1));
                hashMap.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap.put("email_verify", new TableInfo.Column("email_verify", "INTEGER", true, 0, null, 1));
                hashMap.put("regTime", new TableInfo.Column("regTime", "INTEGER", true, 0, null, 1));
                hashMap.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0, null, 1));
                hashMap.put("vipTime", new TableInfo.Column("vipTime", "INTEGER", true, 0, null, 1));
                hashMap.put("vipExpiredTime", new TableInfo.Column("vipExpiredTime", "INTEGER", true, 0, null, 1));
                hashMap.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
                hashMap.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, 1));
                hashMap.put("dedicated_premium", new TableInfo.Column("dedicated_premium", "INTEGER", true, 0, null, 1));
                hashMap.put("checkedIn", new TableInfo.Column("checkedIn", "INTEGER", true, 0, null, 1));
                hashMap.put("vipState", new TableInfo.Column("vipState", "INTEGER", true, 0, null, 1));
                hashMap.put("lastLoginType", new TableInfo.Column("lastLoginType", "INTEGER", true, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "INTEGER", false, 0, null, 1));
                hashMap.put("followAuthorNumber", new TableInfo.Column("followAuthorNumber", "INTEGER", true, 0, null, 1));
                // The value returned by c0_2.f fills the foreign-key slot of TableInfo, and
                // hashSet fills the index slot. The user table declares neither foreign keys nor
                // indexes.
                HashSet foreignKeys = c0_2.f(hashMap, "user_identity", new TableInfo.Column("user_identity", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("user", hashMap, foreignKeys, hashSet);
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "user");
                // TableInfo.equals compares columns, foreign keys and indexes. On a mismatch, the
                // message carries the expected and found descriptions, so a migration that altered
                // a column shows up as a readable difference.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("user(com.elritix.data.database.entity.UserEntity).\n Expected:\n", tableInfo, "\n Found:\n", existing));
                }
                // book: 34 columns with bookId alone in the key at position 1. vert is the only
                // nullable column and is passed with notNull false.
                HashMap hashMap2 = new HashMap(34);
                hashMap2.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap2.put("chapterCount", new TableInfo.Column("chapterCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("authorName", new TableInfo.Column("authorName", "TEXT", true, 0, null, 1));
                hashMap2.put("authorId", new TableInfo.Column("authorId", "INTEGER", true, 0, null, 1));
                hashMap2.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, 1));
                hashMap2.put("shortCaption", new TableInfo.Column("shortCaption", "TEXT", true, 0, null, 1));
                hashMap2.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                hashMap2.put("subcategory", new TableInfo.Column("subcategory", "TEXT", true, 0, null, 1));
                hashMap2.put("lastChapterId", new TableInfo.Column("lastChapterId", "INTEGER", true, 0, null, 1));
                hashMap2.put("lastChapterTitle", new TableInfo.Column("lastChapterTitle", "TEXT", true, 0, null, 1));
                hashMap2.put("chapterUpdateTime", new TableInfo.Column("chapterUpdateTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("voteNumber", new TableInfo.Column("voteNumber", "INTEGER", true, 0, null, 1));
                hashMap2.put("readNumber", new TableInfo.Column("readNumber", "INTEGER", true, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
                hashMap2.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                hashMap2.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", true, 0, null, 1));
                hashMap2.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
                hashMap2.put("entireSubscribe", new TableInfo.Column("entireSubscribe", "INTEGER", true, 0, null, 1));
                hashMap2.put("bookUpdateTime", new TableInfo.Column("bookUpdateTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("chapterLatestUpdate", new TableInfo.Column("chapterLatestUpdate", "INTEGER", true, 0, null, 1));
                hashMap2.put("evaluation", new TableInfo.Column("evaluation", "TEXT", true, 0, null, 1));
                hashMap2.put("bookUpdateState", new TableInfo.Column("bookUpdateState", "INTEGER", true, 0, null, 1));
                hashMap2.put("score", new TableInfo.Column("score", "REAL", true, 0, null, 1));
                hashMap2.put("bookTag", new TableInfo.Column("bookTag", "TEXT", true, 0, null, 1));
                hashMap2.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("copyright", new TableInfo.Column("copyright", "TEXT", true, 0, null, 1));
                hashMap2.put("isOriginal", new TableInfo.Column("isOriginal", "INTEGER", true, 0, null, 1));
                hashMap2.put("ageClass", new TableInfo.Column("ageClass", "TEXT", true, 0, null, 1));
                hashMap2.put("authorHomeLink", new TableInfo.Column("authorHomeLink", "TEXT", true, 0, null, 1));
                hashMap2.put("totalPv", new TableInfo.Column("totalPv", "TEXT", true, 0, null, 1));
                hashMap2.put("vipBookLabel", new TableInfo.Column("vipBookLabel", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys2 = c0_2.f(hashMap2, "vert", new TableInfo.Column("vert", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("book", hashMap2, foreignKeys2, hashSet2);
                TableInfo existing2 = TableInfo.read(supportSQLiteDatabase, "book");
                if (!tableInfo2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("book(com.elritix.data.database.entity.BookEntity).\n Expected:\n", tableInfo2, "\n Found:\n", existing2));
                }
                HashMap hashMap3 = new HashMap(14);
                // bookId at position 1 and uid at position 2 match PRIMARY KEY(bookId, uid).
                // Swapping the order in either place would make the key positions disagree.
                hashMap3.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                hashMap3.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
                hashMap3.put("chapterPosition", new TableInfo.Column("chapterPosition", "INTEGER", true, 0, null, 1));
                hashMap3.put("indexPosition", new TableInfo.Column("indexPosition", "INTEGER", true, 0, null, 1));
                hashMap3.put("chapterTitle", new TableInfo.Column("chapterTitle", "TEXT", true, 0, null, 1));
                hashMap3.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, 1));
                hashMap3.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                hashMap3.put("autoSubscribe", new TableInfo.Column("autoSubscribe", "INTEGER", true, 0, null, 1));
                hashMap3.put("favTime", new TableInfo.Column("favTime", "INTEGER", true, 0, null, 1));
                hashMap3.put("isGive", new TableInfo.Column("isGive", "INTEGER", true, 0, null, 1));
                hashMap3.put("uid", new TableInfo.Column("uid", "INTEGER", true, 2, null, 1));
                hashMap3.put("badgeText", new TableInfo.Column("badgeText", "TEXT", true, 0, null, 1));
                hashMap3.put("badgeColor", new TableInfo.Column("badgeColor", "TEXT", true, 0, null, 1));
                HashSet foreignKeys3 = c0_2.f(hashMap3, "firstChapterId", new TableInfo.Column("firstChapterId", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("library", hashMap3, foreignKeys3, hashSet3);
                TableInfo existing3 = TableInfo.read(supportSQLiteDatabase, "library");
                if (!tableInfo3.equals(existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("library(com.elritix.data.database.entity.BookLibraryEntity).\n Expected:\n", tableInfo3, "\n Found:\n", existing3));
                }
                // comment_like: id is the sole key; the other column is a NOT NULL integer.
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys4 = c0_2.f(hashMap4, "like", new TableInfo.Column("like", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("comment_like", hashMap4, foreignKeys4, hashSet4);
                TableInfo existing4 = TableInfo.read(supportSQLiteDatabase, "comment_like");
                if (!tableInfo4.equals(existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("comment_like(com.elritix.data.database.entity.CommentLikeEntity).\n Expected:\n", tableInfo4, "\n Found:\n", existing4));
                }
                HashMap hashMap5 = new HashMap(4);
                // Autoincrement ids declared without NOT NULL are expected with notNull false, at
                // key position 1. The history_op and search_history ids below get the same
                // treatment.
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap5.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, 1));
                hashMap5.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys5 = c0_2.f(hashMap5, "op", new TableInfo.Column("op", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet5 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("shelf_op", hashMap5, foreignKeys5, hashSet5);
                TableInfo existing5 = TableInfo.read(supportSQLiteDatabase, "shelf_op");
                if (!tableInfo5.equals(existing5)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("shelf_op(com.elritix.data.database.entity.ShelfOpEntity).\n Expected:\n", tableInfo5, "\n Found:\n", existing5));
                }
                HashMap hashMap6 = new HashMap(5);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap6.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                hashMap6.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, 1));
                hashMap6.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys6 = c0_2.f(hashMap6, "readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("history_op", hashMap6, foreignKeys6, hashSet6);
                TableInfo existing6 = TableInfo.read(supportSQLiteDatabase, "history_op");
                if (!tableInfo6.equals(existing6)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("history_op(com.elritix.data.database.entity.HistoryOpEntity).\n Expected:\n", tableInfo6, "\n Found:\n", existing6));
                }
                HashMap hashMap7 = new HashMap(2);
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                HashSet foreignKeys7 = c0_2.f(hashMap7, "keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, 1), 0);
                HashSet hashSet7 = new HashSet(1);
                // The expected unique index ascends on keyword, matching
                // index_search_history_keyword in createAllTables. Its name, uniqueness, columns
                // and sort order all take part in the comparison.
                hashSet7.add(new TableInfo.Index("index_search_history_keyword", true, Arrays.asList("keyword"), Arrays.asList("ASC")));
                TableInfo tableInfo7 = new TableInfo("search_history", hashMap7, foreignKeys7, hashSet7);
                TableInfo existing7 = TableInfo.read(supportSQLiteDatabase, "search_history");
                if (!tableInfo7.equals(existing7)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("search_history(com.elritix.data.database.entity.SearchHistoryEntity).\n Expected:\n", tableInfo7, "\n Found:\n", existing7));
                }
                HashMap hashMap8 = new HashMap(4);
                // Positions date 1 and userId 2 follow PRIMARY KEY(date, userId).
                hashMap8.put("date", new TableInfo.Column("date", "INTEGER", true, 1, null, 1));
                hashMap8.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                hashMap8.put("totalTimeSeconds", new TableInfo.Column("totalTimeSeconds", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys8 = c0_2.f(hashMap8, "pendingTimeSeconds", new TableInfo.Column("pendingTimeSeconds", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("reading_statistic", hashMap8, foreignKeys8, hashSet8);
                TableInfo existing8 = TableInfo.read(supportSQLiteDatabase, "reading_statistic");
                if (!tableInfo8.equals(existing8)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("reading_statistic(com.elritix.data.database.entity.ReadingStatisticEntity).\n Expected:\n", tableInfo8, "\n Found:\n", existing8));
                }
                HashMap hashMap9 = new HashMap(4);
                // Positions bookId 1, chapterId 2 and userId 3 follow the three-column key of
                // subscribe.
                hashMap9.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                hashMap9.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 2, null, 1));
                hashMap9.put("entire", new TableInfo.Column("entire", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys9 = c0_2.f(hashMap9, "userId", new TableInfo.Column("userId", "INTEGER", true, 3, null, 1), 0);
                HashSet hashSet9 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("subscribe", hashMap9, foreignKeys9, hashSet9);
                TableInfo existing9 = TableInfo.read(supportSQLiteDatabase, "subscribe");
                if (!tableInfo9.equals(existing9)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("subscribe(com.elritix.data.database.entity.SubscribeIdsEntity).\n Expected:\n", tableInfo9, "\n Found:\n", existing9));
                }
                HashMap hashMap10 = new HashMap(12);
                // skuId is key position 1 and channel, further down, is position 2. id is text at
                // position 0, outside the key.
                hashMap10.put("skuId", new TableInfo.Column("skuId", "TEXT", true, 1, null, 1));
                hashMap10.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                hashMap10.put("coin", new TableInfo.Column("coin", "INTEGER", true, 0, null, 1));
                hashMap10.put("premium", new TableInfo.Column("premium", "INTEGER", true, 0, null, 1));
                hashMap10.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap10.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap10.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap10.put("statusDesc", new TableInfo.Column("statusDesc", "TEXT", true, 0, null, 1));
                hashMap10.put("expiryTime", new TableInfo.Column("expiryTime", "INTEGER", true, 0, null, 1));
                hashMap10.put("channel", new TableInfo.Column("channel", "TEXT", true, 2, null, 1));
                hashMap10.put("orderType", new TableInfo.Column("orderType", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys10 = c0_2.f(hashMap10, "purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, 1), 0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("payment_order", hashMap10, foreignKeys10, hashSet10);
                TableInfo existing10 = TableInfo.read(supportSQLiteDatabase, "payment_order");
                if (!tableInfo10.equals(existing10)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("payment_order(com.elritix.data.database.entity.PaymentOrderEntity).\n Expected:\n", tableInfo10, "\n Found:\n", existing10));
                }
                HashMap hashMap11 = new HashMap(12);
                // The expected table name is the capitalized PopupActEntity, as in createAllTables
                // and the invalidation tracker list.
                hashMap11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap11.put("popPosition", new TableInfo.Column("popPosition", "INTEGER", true, 0, null, 1));
                hashMap11.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap11.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                hashMap11.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                hashMap11.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap11.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
                hashMap11.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                hashMap11.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
                hashMap11.put("cancelRectF", new TableInfo.Column("cancelRectF", "TEXT", true, 0, null, 1));
                hashMap11.put("confirmRectF", new TableInfo.Column("confirmRectF", "TEXT", true, 0, null, 1));
                HashSet foreignKeys11 = c0_2.f(hashMap11, "displayTime", new TableInfo.Column("displayTime", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet11 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("PopupActEntity", hashMap11, foreignKeys11, hashSet11);
                TableInfo existing11 = TableInfo.read(supportSQLiteDatabase, "PopupActEntity");
                if (!tableInfo11.equals(existing11)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("PopupActEntity(com.elritix.data.database.entity.PopupActEntity).\n Expected:\n", tableInfo11, "\n Found:\n", existing11));
                }
                HashMap hashMap12 = new HashMap(2);
                hashMap12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                HashSet foreignKeys12 = c0_2.f(hashMap12, "showTime", new TableInfo.Column("showTime", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("user_action_show_time", hashMap12, foreignKeys12, hashSet12);
                TableInfo existing12 = TableInfo.read(supportSQLiteDatabase, "user_action_show_time");
                if (!tableInfo12.equals(existing12)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("user_action_show_time(com.elritix.data.database.entity.UserActionDialogTimeEntity).\n Expected:\n", tableInfo12, "\n Found:\n", existing12));
                }
                // bookmark columns other than id all sit outside the key. id follows with notNull
                // true and key position 1, unlike shelf_op's id, and the four-column unique index
                // is compared as well.
                HashMap hashMap13 = new HashMap(9);
                hashMap13.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, 1));
                hashMap13.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
                hashMap13.put("chapterPosition", new TableInfo.Column("chapterPosition", "INTEGER", true, 0, null, 1));
                hashMap13.put("indexPosition", new TableInfo.Column("indexPosition", "INTEGER", true, 0, null, 1));
                hashMap13.put("chapterTitle", new TableInfo.Column("chapterTitle", "TEXT", true, 0, null, 1));
                hashMap13.put("markDesc", new TableInfo.Column("markDesc", "TEXT", true, 0, null, 1));
                hashMap13.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap13.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys13 = c0_2.f(hashMap13, "id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1), 0);
                HashSet hashSet13 = new HashSet(1);
                // Four ascending columns in the same order as bookmarkIndex in createAllTables; a
                // different column order would not match.
                hashSet13.add(new TableInfo.Index("bookmarkIndex", true, Arrays.asList("bookId", "chapterId", "chapterPosition", "userId"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                TableInfo tableInfo13 = new TableInfo("bookmark", hashMap13, foreignKeys13, hashSet13);
                TableInfo existing13 = TableInfo.read(supportSQLiteDatabase, "bookmark");
                if (!tableInfo13.equals(existing13)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("bookmark(com.elritix.data.database.entity.BookmarkEntity).\n Expected:\n", tableInfo13, "\n Found:\n", existing13));
                }
                // ads_config: page is key position 1 and userId is position 2, although userId is
                // declared first. Positions follow PRIMARY KEY(page, userId), not column order.
                HashMap hashMap14 = new HashMap(15);
                hashMap14.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                hashMap14.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                hashMap14.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, 1));
                hashMap14.put("page", new TableInfo.Column("page", "TEXT", true, 1, null, 1));
                hashMap14.put("pageTitle", new TableInfo.Column("pageTitle", "TEXT", true, 0, null, 1));
                hashMap14.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                hashMap14.put("reward", new TableInfo.Column("reward", "INTEGER", true, 0, null, 1));
                hashMap14.put("showNum", new TableInfo.Column("showNum", "INTEGER", true, 0, null, 1));
                hashMap14.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                hashMap14.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, null, 1));
                hashMap14.put("totalNum", new TableInfo.Column("totalNum", "INTEGER", true, 0, null, 1));
                hashMap14.put("versionId", new TableInfo.Column("versionId", "INTEGER", true, 0, null, 1));
                hashMap14.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, 1));
                hashMap14.put("advertisType", new TableInfo.Column("advertisType", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys14 = c0_2.f(hashMap14, "nextAdIntervalTime", new TableInfo.Column("nextAdIntervalTime", "INTEGER", true, 0, null, 1), 0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo14 = new TableInfo("ads_config", hashMap14, foreignKeys14, hashSet14);
                TableInfo existing14 = TableInfo.read(supportSQLiteDatabase, "ads_config");
                if (!tableInfo14.equals(existing14)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("ads_config(com.elritix.data.database.entity.AdsConfigEntity).\n Expected:\n", tableInfo14, "\n Found:\n", existing14));
                }
                HashMap hashMap15 = new HashMap(21);
                // book_shelf positions: tId 1, bookId 2, folderName 3, userId 4, following PRIMARY
                // KEY(tId, bookId, folderName, userId). If the key order in createAllTables
                // changed, the positions read from the database would stop matching these.
                hashMap15.put("userId", new TableInfo.Column("userId", "INTEGER", true, 4, null, 1));
                hashMap15.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
                hashMap15.put("bookStatus", new TableInfo.Column("bookStatus", "INTEGER", true, 0, null, 1));
                hashMap15.put("bookUpdate", new TableInfo.Column("bookUpdate", "INTEGER", true, 0, null, 1));
                hashMap15.put("bookChapters", new TableInfo.Column("bookChapters", "INTEGER", true, 0, null, 1));
                hashMap15.put("lastChapterId", new TableInfo.Column("lastChapterId", "INTEGER", true, 0, null, 1));
                hashMap15.put("lastChapterTitle", new TableInfo.Column("lastChapterTitle", "TEXT", true, 0, null, 1));
                hashMap15.put("isGive", new TableInfo.Column("isGive", "INTEGER", true, 0, null, 1));
                hashMap15.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, 1));
                hashMap15.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, 1));
                hashMap15.put("subClassName", new TableInfo.Column("subClassName", "TEXT", true, 0, null, 1));
                hashMap15.put("badgeText", new TableInfo.Column("badgeText", "TEXT", true, 0, null, 1));
                hashMap15.put("badgeColor", new TableInfo.Column("badgeColor", "TEXT", true, 0, null, 1));
                hashMap15.put("tId", new TableInfo.Column("tId", "TEXT", true, 1, null, 1));
                hashMap15.put("folderName", new TableInfo.Column("folderName", "TEXT", true, 3, null, 1));
                hashMap15.put("orderFile", new TableInfo.Column("orderFile", "REAL", true, 0, null, 1));
                hashMap15.put("order", new TableInfo.Column("order", "REAL", true, 0, null, 1));
                hashMap15.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, 1));
                hashMap15.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                hashMap15.put("bookUpdateState", new TableInfo.Column("bookUpdateState", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys15 = c0_2.f(hashMap15, "vert", new TableInfo.Column("vert", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet15 = new HashSet(0);
                TableInfo tableInfo15 = new TableInfo("book_shelf", hashMap15, foreignKeys15, hashSet15);
                TableInfo existing15 = TableInfo.read(supportSQLiteDatabase, "book_shelf");
                if (!tableInfo15.equals(existing15)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("book_shelf(com.elritix.data.database.entity.BookShelfEntity).\n Expected:\n", tableInfo15, "\n Found:\n", existing15));
                }
                HashMap hashMap16 = new HashMap(10);
                // download: bookId is position 1 and userId position 2, again following the key
                // rather than declaration order.
                hashMap16.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, 1));
                hashMap16.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                hashMap16.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, 1));
                hashMap16.put("subClassName", new TableInfo.Column("subClassName", "TEXT", true, 0, null, 1));
                hashMap16.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
                hashMap16.put("downloadedChapterNum", new TableInfo.Column("downloadedChapterNum", "INTEGER", true, 0, null, 1));
                hashMap16.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
                hashMap16.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
                hashMap16.put("downloadingChapterNum", new TableInfo.Column("downloadingChapterNum", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys16 = c0_2.f(hashMap16, "vert", new TableInfo.Column("vert", "TEXT", false, 0, null, 1), 0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo16 = new TableInfo("download", hashMap16, foreignKeys16, hashSet16);
                TableInfo existing16 = TableInfo.read(supportSQLiteDatabase, "download");
                if (!tableInfo16.equals(existing16)) {
                    return new RoomOpenHelper.ValidationResult(false, l_2.e("download(com.elritix.data.database.entity.DownloadEntity).\n Expected:\n", tableInfo16, "\n Found:\n", existing16));
                }
                // Views are compared by name and SQL text. The string here must equal the one in
                // createAllTables character for character, including the space before book.bookId.
                ViewInfo viewInfo = new ViewInfo("extend_book", "CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId");
                ViewInfo existingView = ViewInfo.read(supportSQLiteDatabase, "extend_book");
                if (!viewInfo.equals(existingView)) {
                    return new RoomOpenHelper.ValidationResult(false, "extend_book(com.elritix.data.database.entity.ExtendBookEntity).\n Expected:\n" + viewInfo + "\n Found:\n" + existingView);
                }
                // Same text comparison for extend_book_shelf. Its join condition on userId = uid
                // must read identically in both places.
                ViewInfo viewInfo2 = new ViewInfo("extend_book_shelf", "CREATE VIEW `extend_book_shelf` AS select * from book_shelf left outer join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid");
                ViewInfo existingView2 = ViewInfo.read(supportSQLiteDatabase, "extend_book_shelf");
                if (!viewInfo2.equals(existingView2)) {
                    return new RoomOpenHelper.ValidationResult(false, "extend_book_shelf(com.elritix.data.database.entity.ExtendBookShelfEntity).\n Expected:\n" + viewInfo2 + "\n Found:\n" + existingView2);
                }
                // Reached only when all sixteen tables and both views matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c63f943527e86a71a451c9ef2a4ac36c", "e4dcc3c30045f295e2607896d2cde96b");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // A null context fails with IllegalArgumentException before any helper is created. A null
        // name is passed through, which the SQLite helper treats as an in-memory database. The
        // first false keeps the file out of the no-backup directory; the second allows no data loss
        // on recovery.
        if (context != null) {
            // The factory comes from the configuration, so whoever built that configuration
            // chooses the actual SQLite helper. roomOpenHelper becomes that helper's callback, and
            // its delegate hooks run through it.
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, str, roomOpenHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Maps each listed DAO type to the converter classes it needs. Every list is empty, so Room
     * has no converter to check or supply for them. The keys are interface or base types such as
     * BookDaoBase and SubscribeOps, not the concrete DAO classes.
     */
    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(UserDao.class, Collections.emptyList());
        hashMap.put(BookDaoBase.class, Collections.emptyList());
        hashMap.put(LibraryDaoApi.class, Collections.emptyList());
        hashMap.put(SearchHistoryDao.class, Collections.emptyList());
        hashMap.put(CommentLikeDao.class, Collections.emptyList());
        hashMap.put(HistoryOpDao.class, Collections.emptyList());
        hashMap.put(UserActionShowTimeDao.class, Collections.emptyList());
        hashMap.put(ReadingStatDao.class, Collections.emptyList());
        hashMap.put(SubscribeOps.class, Collections.emptyList());
        hashMap.put(PaymentOrderDao.class, Collections.emptyList());
        hashMap.put(ExtendBookDao.class, Collections.emptyList());
        hashMap.put(ExtendBookShelfDao.class, Collections.emptyList());
        hashMap.put(PopupActDao.class, Collections.emptyList());
        hashMap.put(ShelfOpDao.class, Collections.emptyList());
        hashMap.put(BookmarkDao.class, Collections.emptyList());
        hashMap.put(AdConfigDaoBase.class, Collections.emptyList());
        hashMap.put(BookShelfDao.class, Collections.emptyList());
        hashMap.put(DownloadDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * No auto-migration spec classes are required.
     */
    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * No auto-migrations are generated, so any version change must be handled by migrations or by
     * settings in the builder configuration.
     */
    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Builds AdConfigDao once and returns it as AdConfigDaoBase. The fast path returns the field
     * directly, and the locked path returns the copy taken under the monitor.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final AdConfigDaoBase adConfigDao() {
        AdConfigDao adConfigDaoImpl;
        if (this._adConfigDao != null) {
            return this._adConfigDao;
        }
        synchronized (this) {
            if (this._adConfigDao == null) {
                this._adConfigDao = new AdConfigDao(this);
            }
            adConfigDaoImpl = this._adConfigDao;
        }
        return adConfigDaoImpl;
    }

    /**
     * Returns the BookDao instance through BookDaoBase, the same type used as its key in
     * getRequiredTypeConverters.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final BookDaoBase bookDao() {
        BookDao bookDaoImpl;
        if (this._bookDao != null) {
            return this._bookDao;
        }
        synchronized (this) {
            if (this._bookDao == null) {
                this._bookDao = new BookDao(this);
            }
            bookDaoImpl = this._bookDao;
        }
        return bookDaoImpl;
    }

    /**
     * Hands out the LibraryDao instance as LibraryDaoApi. Unless other code writes the public
     * field, repeated calls return the same object.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final LibraryDaoApi libraryDao() {
        LibraryDao libraryDaoImpl;
        if (this._libraryDao != null) {
            return this._libraryDao;
        }
        synchronized (this) {
            if (this._libraryDao == null) {
                this._libraryDao = new LibraryDao(this);
            }
            libraryDaoImpl = this._libraryDao;
        }
        return libraryDaoImpl;
    }

    /**
     * Lazy accessor for BookShelfDaoImpl, returned as BookShelfDao. It takes the shared lock only
     * while the field is still null.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final BookShelfDao bookShelfDao() {
        BookShelfDaoImpl bookShelfDaoImpl;
        if (this._bookShelfDao != null) {
            return this._bookShelfDao;
        }
        synchronized (this) {
            if (this._bookShelfDao == null) {
                this._bookShelfDao = new BookShelfDaoImpl(this);
            }
            bookShelfDaoImpl = this._bookShelfDao;
        }
        return bookShelfDaoImpl;
    }

    /**
     * Lazy accessor for BookmarkDaoImpl. The first caller pays for construction under the lock,
     * and later callers read the volatile field without locking.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final BookmarkDao bookmarkDao() {
        BookmarkDaoImpl bookmarkDaoImpl;
        if (this._bookmarkDao != null) {
            return this._bookmarkDao;
        }
        synchronized (this) {
            if (this._bookmarkDao == null) {
                this._bookmarkDao = new BookmarkDaoImpl(this);
            }
            bookmarkDaoImpl = this._bookmarkDao;
        }
        return bookmarkDaoImpl;
    }

    /**
     * Lazy accessor for DownloadDaoImpl, following the same check, lock and recheck order as the
     * other accessors.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final DownloadDao downloadDao() {
        DownloadDaoImpl downloadDaoImpl;
        if (this._downloadDao != null) {
            return this._downloadDao;
        }
        synchronized (this) {
            if (this._downloadDao == null) {
                this._downloadDao = new DownloadDaoImpl(this);
            }
            downloadDaoImpl = this._downloadDao;
        }
        return downloadDaoImpl;
    }

    /**
     * Lazy accessor for ExtendBookDaoImpl, returned as ExtendBookDao.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final ExtendBookDao extendBookDao() {
        ExtendBookDaoImpl extendBookDaoImpl;
        if (this._extendBookDao != null) {
            return this._extendBookDao;
        }
        synchronized (this) {
            if (this._extendBookDao == null) {
                this._extendBookDao = new ExtendBookDaoImpl(this);
            }
            extendBookDaoImpl = this._extendBookDao;
        }
        return extendBookDaoImpl;
    }

    /**
     * Lazy accessor for ExtendBookShelfDaoImpl, returned as ExtendBookShelfDao. Like the others,
     * it creates the instance only after the second null test passes under the lock.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final ExtendBookShelfDao extendBookShelfDao() {
        ExtendBookShelfDaoImpl extendBookShelfDaoImpl;
        if (this._extendBookShelfDao != null) {
            return this._extendBookShelfDao;
        }
        synchronized (this) {
            if (this._extendBookShelfDao == null) {
                this._extendBookShelfDao = new ExtendBookShelfDaoImpl(this);
            }
            extendBookShelfDaoImpl = this._extendBookShelfDao;
        }
        return extendBookShelfDaoImpl;
    }

    /**
     * Lazy accessor for HistoryOpDaoImpl, returned as HistoryOpDao; the same double-checked
     * creation applies.
     */
    @Override // com.elritix.data.database.AppDatabase
    public final HistoryOpDao historyOpDao() {
        HistoryOpDaoImpl historyOpDaoImpl;
        if (this._historyOpDao != null) {
            return this._historyOpDao;
        }
        synchronized (this) {
            if (this._historyOpDao == null) {
                this._historyOpDao = new HistoryOpDaoImpl(this);
            }
            historyOpDaoImpl = this._historyOpDao;
        }
        return historyOpDaoImpl;
    }
}
