/*
 * Declares the app's Room database as an abstract RoomDatabase with fifteen abstract accessor
 * methods, one per DAO type. Callers get their DAOs from a built database instance and never
 * construct them directly.
 */
package com.elritix.data.database

import androidx.room.RoomDatabase
import dao.AdConfigDaoBase
import app.dao.BookDaoBase
import app.dao.BookShelfDao
import app.dao.ExtendBookShelfDao
import app.dao.BookmarkDao
import app.dao.DownloadDao
import app.dao.ExtendBookDao
import app.dao.HistoryOpDao
import app.dao.LibraryDaoApi
import app.dao.PaymentOrderDao
import app.dao.PopupActDao
import app.dao.ShelfOpDao
import app.dao.ReadingStatDao
import app.dao.SubscribeOps
import app.dao.UserDao

/**
 * Because the class is abstract, the accessor bodies must come from a concrete subclass; adding an
 * accessor here needs a matching DAO type for that subclass to return.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDaoBase
    abstract fun historyOpDao(): HistoryOpDao

    abstract fun readingStatDao(): ReadingStatDao

    abstract fun userDao(): UserDao

    abstract fun bookShelfDao(): BookShelfDao
    abstract fun bookmarkDao(): BookmarkDao

    abstract fun popupActDao(): PopupActDao
    abstract fun shelfOpDao(): ShelfOpDao
    abstract fun adConfigDao(): AdConfigDaoBase
    abstract fun paymentOrderDao(): PaymentOrderDao
    abstract fun libraryDao(): LibraryDaoApi
    abstract fun downloadDao(): DownloadDao
    abstract fun subscribeDao(): SubscribeOps
    abstract fun extendBookDao(): ExtendBookDao
    abstract fun extendBookShelfDao(): ExtendBookShelfDao
}
