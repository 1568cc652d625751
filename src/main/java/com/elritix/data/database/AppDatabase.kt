package com.elritix.data.database

import androidx.room.RoomDatabase
import dao.AuthorDao
import app.dao.BookDaoBase
import app.dao.BookShelfDao
import app.dao.BookShelfDao2
import app.dao.BookmarkDao
import dao.ChapterDao
import app.dao.DownloadDao
import app.dao.ExtendBookDao
import app.dao.HistoryOpDao
import app.dao.LibraryDaoApi
import app.dao.PaymentOrderDao
import app.dao.PopupActDao
import app.dao.ReadingStatDao
import app.dao.SubscribeOps
import app.dao.UserDao

/**
 * Room generates the implementation of this abstract class, including every no-argument DAO getter
 * below. Adding a DAO type means adding a getter here. Obtain instances through Room's database
 * builder.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getBookDaoBase(): BookDaoBase
    abstract fun getHistoryOpDao(): HistoryOpDao

    abstract fun getReadingStatDao(): ReadingStatDao

    abstract fun getUserDao(): UserDao

    abstract fun getBookShelfDao(): BookShelfDao
    abstract fun getBookmarkDao(): BookmarkDao

    abstract fun getPopupActDao(): PopupActDao
    abstract fun getChapterDao(): ChapterDao
    abstract fun getAuthorDao(): AuthorDao
    abstract fun getPaymentOrderDao(): PaymentOrderDao
    abstract fun getLibraryDaoApi(): LibraryDaoApi
    abstract fun getDownloadDao(): DownloadDao
    abstract fun getSubscribeOps(): SubscribeOps
    abstract fun getExtendBookDao(): ExtendBookDao
    abstract fun getBookShelfDao2(): BookShelfDao2
}
