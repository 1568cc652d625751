package com.elritix.data

import app.db.migration.AppDatabaseHolder
import app.framework.common.MessageScrollListener
import app.framework.common.ui.bookdetail.index.ChapterListConsumer
import app.framework.common.ui.download.manage.ManageCallRunnable
import app.framework.common.ui.profile.ProfileEmitRunnable
import app.framework.common.ui.profile.nickname.MultiplexedConsumer
import app.framework.common.ui.subscribe.batchsubscribeLog.SubscribeLogMappers
import app.framework.common.ui.web.MappingTransformer
import com.elritix.common.transform.KeyedCache
import com.elritix.common.transform.ResponseTransforms
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import database.ClearBooksTask
import app.book.model.BookAndExtension
import domain.BookCover
import domain.BookInfo
import domain.BookItem
import domain.BookStats
import domain.BookSubscription
import domain.ChapterInfo
import domain.ChapterItem
import app.book.model.Download
import domain.DownloadRecord
import app.book.model.FanRanksList
import app.book.model.LastPageBookInfo
import domain.LoginResult
import domain.ReadCountDetail
import domain.ReadingReport
import domain.ReadingStatus
import app.book.model.Score
import app.book.model.TortBookInfo
import entity.BookProgressEntity
import app.book.entity.LibraryItem
import app.book.entity.ReadingStatisticEntity
import mapper.ModelMappers
import app.data.source.BookDataSource

/**
 * Repository for the session user's books, backed by the remote API plus the local database and
 * cache. Most local reads and writes are scoped by session.getBalance().
 */
class BookDataRepository internal constructor(@JvmField internal val session: CoreStore) : BookDataSource {

    /**
     * 1,800,000 ms, which is 30 minutes.
     */
    val cacheTimeout: Long = 1800000L

    /**
     * Chapter handlers emit this key after saving a chapter, so getCachedChapterIds observers
     * re-read the chapter store.
     */
    val cachedChapterIdsKey: String = "cached_chapter_ids"

    override fun getBookDetail(bookId: Int): io.reactivex.Single<BookSubscription> {
        // Signed-out users get an empty subscription instead of a request
        if (session.getBalance() <= 0) {
            return io.reactivex.Single.l(
                com.google.android.play.core.assetpacks.s0_2.D(
                    BookSubscriptionModel()
                )
            )
        }
        return session.apiService.service.getBookSubscription(bookId, true)
            .c(androidx.activity.i_2.a)
            .g(ChapterPurchaseSource(this, bookId))
            .m(androidx.room.f_2.M)
    }

    override fun getBookIds(ids: IntArray, war: Boolean): io.reactivex.Single<List<Int>> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            session.apiService.getBooks(ids),
            ChapterListConsumer(this, war, 1)
        )
            .m(androidx.room.f_2.L)
            .c(androidx.activity.i_2.a)

    override fun syncBook(bookId: Int): xb.a_2 =
        io.reactivex.internal.operators.completable.CompletableFromSingle(
            session.apiService.service.batchSubscribe(ChapterBatchModel(bookId, intArrayOf(1), true))
        )
            .f(ManageCallRunnable(this, bookId, 2))
            .e()

    override fun rebuildBookIndex(bookId: Int, userId: Int): xb.a_2 =
        io.reactivex.internal.operators.completable.CompletableFromSingle(
            session.apiService.service.rebuildBookIndex(bookId, userId)
        )
            .e()
            .f(ProfileEmitRunnable(this, 4))

    override fun clearBookCache(bookId: Int): xb.a_2 {
        return xb.a_2.h(BookCacheUpdateTask(this, bookId)).l(
            hc.a_2.c
        )
    }

    fun clearAllBooks() {
        val local = session.local
        val requester = session.getBalance()
        // The clear runs as one database transaction, so this user's books are removed as a whole.
        local.database.db.runInTransaction(ClearBooksTask(local, requester))
    }

    override fun getBookChapters(bookId: Int): xb.e_2<BookSubscription> {
        return io.reactivex.internal.operators.flowable.d_2(ChapterListCallable(this, bookId)).j(hc.a_2.c)
    }

    override fun getBookTag(bookId: Int): io.reactivex.Single<FanRanksList> =
        session.apiService.service.getFanRanks(bookId, 20).m(androidx.room.f_2.N)

    override fun getBookComments(bookId: Int): io.reactivex.Single<LastPageBookInfo> =
        session.apiService.service
            .getLastPageInfo(bookId)
            .c(androidx.activity.i_2.a)
            .m(ResponseMappers.toLastPageInfo)

    override fun getBookRating(bookId: Int): io.reactivex.Single<TortBookInfo> =
        session.apiService.service.getTortInfo(bookId).m(ModelMappers.toTortInfo)

    override fun getBookStats(bookId: Int): io.reactivex.Single<BookStats> =
        session.apiService.service.getBookStats(bookId).m(SubscribeLogMappers.toBookStats)

    override fun getBookIds(bookId: Int): io.reactivex.Single<List<BookItem>> =
        session.apiService.service.getBookItems(bookId).m(ResponseTransforms.toBookItems)

    override fun getBookStatus(bookId: Int): io.reactivex.Single<Score> =
        session.apiService.service.getBookScore(bookId).m(ResponseMappers.toScore)

    override fun getAllBooks(): xb.e_2<List<BookAndExtension>> {
        // The user id is read once, so the returned stream keeps showing this user's books even if
        // the session user changes later.
        val requester = session.getBalance()
        return io.reactivex.internal.operators.flowable.n_2(
            (session.remoteStore.first as AppDatabaseHolder).database.bookDao().observeBooks(requester),
            EntityMappers.toBookList
        )
    }

    override fun getBookProgress(
        bookId: Int,
        timestamp: Int
    ): io.reactivex.Single<*> = session.apiService.service
        .getBookProgress(bookId, 0, timestamp)
        .m(ResponseTransforms.toBookProgress)

    override fun addBookRecord(
        bookId: Int,
        timestamp: Int,
        timezone: String,
        quarter: Int,
        year: Int?,
    ) {
        io.reactivex.internal.operators.completable.d_2(
            BookRecordTask(this, bookId, timestamp, timezone, quarter, year)
        )
            .l(hc.a_2.c)
            .j()
    }

    override fun saveBookCounts(
        bookId: Int,
        limit: Int,
        counts: Map<String, Int>,
    ): xb.a_2 = io.reactivex.internal.operators.completable.d_2(
        BookCountsSaveTask(this, bookId, limit, counts)
    ).l(hc.a_2.c)

    override fun getBookSettings(): io.reactivex.Single<*> = session.apiService.service
        .getBookSettings("0", 50)
        .c(androidx.activity.i_2.a)
        .m(MessageScrollListener(this, 18))

    override fun getBookCover(bookId: Int): io.reactivex.Single<BookCover> = session.apiService.service
        .getBookCover(bookId)
        .m(EntityMappers.extractCover)
        .m(ModelMappers.toBookCover)

    override fun getBookPage(
        bookId: Int,
        endTimestamp: Int,
    ): io.reactivex.Single<*> = session.apiService.service
        .getBookPage(bookId, 1, 15, endTimestamp)
        .m(ResponseTransforms.toBookPage)

    override fun markBookRead(bookId: Int) {
        // Both the book store and the chapter store for this book are emptied.
        session.cacheStore.client.bookStore(bookId).clearAll()
        session.cacheStore.client.chapterStore(bookId).clearAll()
    }

    override fun getBookList(
        bookId: Int,
        refresh: Boolean,
    ): io.reactivex.Single<BookInfo> {
        return io.reactivex.Single.d(BookFetch(this, bookId, refresh)).t(
            hc.a_2.c
        )
    }

    /**
     * distinctBy keeps the first record per bookId in the order getAll returns them, and later
     * ones are dropped. A null id becomes 0L.
     */
    fun getDistinctDownloadRecords(): List<DownloadRecord> = session.local.database.db
        .downloadRecordDao()
        .getAll(session.getBalance())
        .distinctBy { it.bookId }
        .map {
            DownloadRecord(
                it.id ?: 0L,
                it.bookId,
                it.chapterNo,
                it.quantity
            )
        }

    fun getCachedChapterIds(bookId: Int): xb.e_2<Set<String>> =
        KeyedCache.observeKey(cachedChapterIdsKey) {
            // allKeys() may return null, and orEmpty turns that into an empty set. Sorting gives
            // observers a stable order.
            session.cacheStore.client.chapterStore(bookId).allKeys().orEmpty().toSortedSet()
        }

    fun getReadingStatus(
        bookId: Int,
        chapterNo: Int?,
    ): io.reactivex.Single<ReadingStatus> = session.apiService.service.getReadingStatus(
        bookId,
        chapterNo
    ).m(ResponseMappers.toReadingStatus)

    fun getChapterComments(
        bookId: Int,
        limit: Int,
        refresh: Boolean,
    ): io.reactivex.Single<ReadingReport> = io.reactivex.Single.d(
        ChapterCommentsFetch(
            this,
            bookId,
            limit,
            refresh
        )
    )
        .t(hc.a_2.c)
        .c(androidx.activity.i_2.a)
        .g(ChapterCommentsHandler(this, bookId, limit))
        .m(EntityMappers.toReadingReport)

    override fun getBookCounts(
        bookId: Int,
        limit: Int,
    ): io.reactivex.Single<Map<String, Int>> = io.reactivex.Single.d(
        ReadCountFetch(
            this,
            bookId,
            limit
        )
    )
        .t(hc.a_2.c)
        .c(androidx.activity.i_2.a)

    fun getDownloadList(): xb.e_2<List<Download>> {
        // The user id is read once when the stream is created.
        val requester = session.getBalance()
        return (session.remoteStore.first as AppDatabaseHolder).database.downloadDao().observeAll(requester).d(EntityMappers.toDownloadList)
    }

    override fun setBookFavorite(
        bookId: Int,
        quarter: Boolean,
    ) {
        val requester = session.getBalance()
        val dao = (session.remoteStore.first as AppDatabaseHolder).database.libraryDao()
        // Creates the library row on first use. After that, only the favorite flag of the existing
        // row changes.
        if (dao.find(requester, bookId) == null) {
            dao.insert(LibraryItem(bookId = bookId, favorite = quarter, userId = requester))
        } else {
            dao.updateFavorite(requester, bookId, quarter)
        }
    }

    override fun deleteBookCache(bookId: Int) {
        // Stores an empty downloaded-chapter list for this book before its download rows are
        // deleted.
        updateDownloadRecord(bookId, emptyList())
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.downloadDao().delete(bookId, requester)
    }

    fun getChapterContent(
        bookId: Int,
        userId: Int,
        quarter: Boolean,
        quarter1: Boolean,
    ): io.reactivex.Single<*> = io.reactivex.internal.operators.single.a_2(
        ChapterDetailFetch(
            this,
            bookId,
            userId,
            quarter,
            quarter1
        )
    )
        .t(hc.a_2.c)
        .c(androidx.activity.i_2.a)

    override fun clearDownloadRecords() {
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.downloadRecordDao().deleteAll(requester)
    }

    override fun syncChapterRecord(bookId: Int) {
        val local = session.local
        val requester = session.getBalance()
        // Saves a read position of -1, -1 for this book and user, then updates the library's
        // last-read entry.
        local.saveReadPosition(requester, bookId, -1, -1)
        local.database.db.libraryDao().updateLastRead(requester, bookId)
    }

    override fun getBookInfo(bookId: Int): io.reactivex.Single<BookAndExtension> =
        getBookList(bookId).m(ChapterPageSource(this, bookId))

    override fun updateBookProgress(
        bookId: Int,
        idx: Int,
    ) {
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.progressDao().upsert(BookProgressEntity(bookId, idx, false, requester))
    }

    override fun getBookChaptersPage(
        bookId: Int,
        war: Boolean,
    ): io.reactivex.Single<List<ChapterItem>> =
        io.reactivex.Single.d(ChapterPageFetch(this, bookId, war, 0)).t(hc.a_2.c)

    fun updateReadProgress(
        bookId: Int,
        chapterId: Int,
        quarter: Int,
        word: Int,
    ) = session.local.saveReadProgress(bookId, session.getBalance(), chapterId, quarter, word)

    override fun getBookChapterCountDetail(bookId: Int): io.reactivex.Single<ReadCountDetail> =
        session.apiService.service
            .getReadCountDetail(bookId)
            .m(ModelMappers.toReadCountDetail)
            .c(androidx.activity.i_2.a)

    override fun getBookChapterCount(bookId: Int): io.reactivex.Single<ChapterInfo> =
        session.apiService.service
            .getChapterInfo(bookId)
            .m(ModelMappers.extractChapterInfo)
            .c(androidx.activity.i_2.a)
            .m(MappingTransformer.toChapterInfo)

    override fun getBookPreview(
        bookId: Int,
        sortId: Int,
        refresh: Boolean,
        war: Boolean,
    ): io.reactivex.Single<*> =
        io.reactivex.internal.operators.single.a_2(BookPreviewFetch(this, bookId, sortId, war, refresh))
            .t(hc.a_2.c)
            .c(androidx.activity.i_2.a)

    // Downloaded chapter ids are stored as JSON under a per-user, per-book key
    fun getDownloadedChapters(bookId: Int): List<Int> {
        val cache = session.cache
        val requester = session.getBalance()
        // Per-user, per-book key: user 12 and book 345 give "download_chapters:12_345".
        // updateDownloadRecord writes the same key format, so the two must stay in step.
        val json = cache.getString("download_chapters:" + requester + "_" + bookId, "")
        // A missing or blank value returns an empty list without parsing. A null parse result also
        // returns an empty list.
        return if (json.isBlank()) {
            emptyList()
        } else {
            kotlin.jvm.internal.q_2.f(cache.client.moshi(), Int::class.javaObjectType, json)
                ?.map { it }
                ?: emptyList()
        }
    }

    fun updateDownloadRecord(
        bookId: Int,
        chapters: List<Int>,
    ) {
        val cache = session.cache
        val requester = session.getBalance()
        val moshi = cache.client.moshi()
        val json = kotlin.jvm.internal.q_2.g(moshi, Int::class.javaObjectType, chapters.map { it })
        cache.putString("download_chapters:" + requester + "_" + bookId, json)
    }

    fun addReadingDuration(startTime: Int, duration: Int) {
        // With no current user, the time is recorded under id 0 rather than session.getBalance().
        val requester = session.remoteStore.currentUser()?.id ?: 0
        // Never count more time than has passed since the start
        val seconds = minOf(duration, (System.currentTimeMillis() / 1000 - startTime).toInt())
        // All times are in seconds. For example, startTime 1000, now 1090 and duration 120 count
        // 90 seconds.
        val dao = (session.remoteStore.first as AppDatabaseHolder).database.readingStatisticDao()
        // Rows are keyed by user and startTime. A repeat call with the same start adds the seconds
        // to both duration and totalDuration.
        val record = dao.find(requester, startTime)
        if (record == null) {
            dao.insert(ReadingStatisticEntity(startTime, requester, seconds, seconds))
        } else {
            dao.update(
                record.copy(
                    duration = record.duration + seconds,
                    totalDuration = record.totalDuration + seconds
                )
            )
        }
    }

    fun deleteCloudHistory(bookIds: List<String>): io.reactivex.Single<LoginResult> =
        session.apiService.service
            .deleteCloudHistory(HistoryCloudDelete(bookIds.toTypedArray()))
            .m(ResponseMappers.toDeleteResult)

    fun saveCloudHistory(bookIds: List<String>): io.reactivex.Single<LoginResult> {
        "saveCloudHistory: books->$bookIds"
        val request = session.apiService.service.saveCloudHistory(HistoryCloudSave(bookIds.toTypedArray()))
        return io.reactivex.internal.operators.single.SingleDoOnSuccess(request, MultiplexedConsumer(bookIds, 16))
            .m(ResponseTransforms.toSaveResult)
    }

    override fun getBookReadState(
        bookId: Int,
        userId: Int,
    ): io.reactivex.Single<LoginResult> =
        session.apiService.service
            .getBookReadState(bookId, userId)
            .c(androidx.activity.i_2.a)
            .m(ResponseMappers.toReadStateResult)
}
