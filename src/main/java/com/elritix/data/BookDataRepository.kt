/*
 * Serves book data for the current session by combining ApiService requests, database DAOs and the
 * chapter cache, each reached through session. Network methods return RxJava Singles, and some
 * attach side-effect consumers that run on success before a mapper turns the raw response into a
 * model. Work that depends on state at subscription time is wrapped in defer or fromAction and
 * moved to the io scheduler, so nothing runs until the caller subscribes. The user id is read once
 * per call, and the chapter handlers emit cachedChapterIdsKey, the key that getCachedChapterIds
 * observes.
 */
package com.elritix.data

import app.db.migration.AppDatabaseHolder
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.bookdetail.index.ChapterListConsumer
import app.framework.common.ui.download.manage.ManageCallRunnable
import app.framework.common.ui.profile.ProfileEmitRunnable
import app.framework.common.ui.profile.nickname.MultiplexedConsumer
import app.network.ApiService
import app.framework.common.ui.web.MappingTransformer
import com.elritix.common.transform.KeyedCache
import com.elritix.common.transform.ModelMapper as ResponseTransforms
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import database.ClearBooksTask
import app.book.model.BookAndExtension
import app.book.model.DedicatedData
import app.book.model.Book
import app.book.model.NewBook
import app.book.model.RewardTopThree
import app.book.model.ChapterPurchaseInfo
import app.book.model.PromptInfo
import app.book.model.Chapter
import app.book.model.Download
import app.book.model.HistoryOp
import app.book.model.FanRanksList
import app.book.model.LastPageBookInfo
import app.book.model.Message
import app.book.model.ReadLog
import app.book.model.FinishedNotice
import app.book.model.ChapterDownloadList
import app.book.model.Score
import app.book.model.TortBookInfo
import app.book.entity.SubscribeIdsEntity
import app.book.entity.BookLibraryEntity
import app.book.entity.ReadingStatisticEntity
import mapper.ModelMapper as ModelMappers
import app.data.source.BookDataSource

/**
 * Repository for the session user's books, backed by the remote API plus the local database and
 * cache. Most local reads and writes are scoped by session.getBalance().
 */
class BookDataRepository internal constructor(@JvmField internal val session: CoreStore) : BookDataSource {

    @JvmField
    val cacheTimeout: Long = 1800000L

    /**
     * ChapterDetailNewHandler and ChapterUnlockSuccessHandler emit this key after saving a
     * chapter, and getCachedChapterIds observes it, so all three must use this same value.
     */
    val cachedChapterIdsKey: String = "cached_chapter_ids"

    override fun getBookDetail(bookId: Int): io.reactivex.Single<ChapterPurchaseInfo> {
        // Signed-out users get an empty subscription instead of a request
        if (session.getBalance() <= 0) {
            // Nothing is requested on this path, so SubscriptionConsumer never runs for it.
            return io.reactivex.Single.just(
                com.google.android.play.core.assetpacks.DomainModelMapper.D(
                    BookSubscriptionModel()
                )
            )
        }
        // SubscriptionConsumer sees the response before the final mapping, so it receives the raw
        // network result rather than ChapterPurchaseInfo.
        return (session.apiService.service as ApiService).getOrderedChapters(bookId, true)
            .compose(androidx.activity.i_2.a())
            .doOnSuccess(SubscriptionConsumer(this, bookId))
            .map(androidx.room.f_2.M) as io.reactivex.Single<ChapterPurchaseInfo>
    }

    /**
     * ChapterListConsumer runs on each successful batch response before the ids are mapped out. An
     * error skips it and reaches the subscriber.
     */
    override fun getBookIds(ids: IntArray, war: Boolean): io.reactivex.Single<List<Int>> =
        io.reactivex.internal.operators.single.SingleDoOnSuccess(
            (session.apiService.service as ApiService).batchGetBooks(BookBatchModel(ids)),
            ChapterListConsumer(this, war, 1)
        )
            .map(androidx.room.f_2.L)
            .compose(androidx.activity.i_2.a()) as io.reactivex.Single<List<Int>>

    /**
     * doOnComplete comes before onErrorComplete, so ManageCallRunnable runs only when the request
     * succeeds. A failure is swallowed and the Completable still completes.
     */
    override fun syncBook(bookId: Int): io.reactivex.Completable =
        io.reactivex.internal.operators.completable.CompletableFromSingle(
            (session.apiService.service as ApiService).batchChapters(ChapterBatchModel(bookId, intArrayOf(1), true))
        )
            .doOnComplete(ManageCallRunnable(this, bookId, 2))
            .onErrorComplete()

    /**
     * Here onErrorComplete comes first, so ProfileEmitRunnable runs after both a successful and a
     * failed request, and the caller never sees the error.
     */
    override fun rebuildBookIndex(bookId: Int, userId: Int): io.reactivex.Completable =
        io.reactivex.internal.operators.completable.CompletableFromSingle(
            (session.apiService.service as ApiService).rewardBook(bookId, userId)
        )
            .onErrorComplete()
            .doOnComplete(ProfileEmitRunnable(this, 4))

    override fun clearBookCache(bookId: Int): io.reactivex.Completable {
        // fromAction holds BookCacheUpdateTask back until subscription, and then runs it on the io
        // scheduler.
        return io.reactivex.Completable.fromAction(BookCacheUpdateTask(this, bookId)).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        )
    }

    /**
     * Runs synchronously on the caller's thread, with ClearBooksTask executing inside one database
     * transaction for this user.
     */
    override fun clearAllBooks() {
        val local = session.remoteStore
        val requester = session.getBalance()
        (local.first as AppDatabaseHolder).database.runInTransaction(ClearBooksTask(local, requester))
    }

    override fun getBookChapters(bookId: Int): io.reactivex.Flowable<ChapterPurchaseInfo> {
        // defer calls ChapterSubscribeStatusCallable again for every subscriber, so each
        // subscription builds its own Publisher on the io scheduler.
        return io.reactivex.Flowable.defer(ChapterSubscribeStatusCallable(this, bookId) as java.util.concurrent.Callable<org.reactivestreams.Publisher<ChapterPurchaseInfo>>).subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    override fun getBookTag(bookId: Int): io.reactivex.Single<FanRanksList> =
        (session.apiService.service as ApiService).getRewardRanking(bookId, 20).map(androidx.room.f_2.N) as io.reactivex.Single<FanRanksList>

    override fun getBookChapterCount(bookId: Int): io.reactivex.Single<PromptInfo> =
        (session.apiService.service as ApiService)
            .getBookFreeInfo(bookId)
            .compose(androidx.activity.i_2.a())
            .map(ModelMappers.BOOK_FREE_INFO) as io.reactivex.Single<PromptInfo>

    override fun getBookMarks(bookId: Int): io.reactivex.Single<List<TortBookInfo>> =
        (session.apiService.service as ApiService).getTortBookInfo(bookId).map(ResponseTransforms.tortBookMapper) as io.reactivex.Single<List<TortBookInfo>>

    override fun getBookStatus(bookId: Int): io.reactivex.Single<RewardTopThree> =
        (session.apiService.service as ApiService).getRewardTopThree(bookId).map(DataMapper.REWARD_TOP_THREE) as io.reactivex.Single<RewardTopThree>

    override fun getBookRating(bookId: Int): io.reactivex.Single<NewBook> =
        (session.apiService.service as ApiService).getCheckNewBook(bookId).map(ModelMappers.CHECK_NEW_BOOK) as io.reactivex.Single<NewBook>

    override fun getBookStats(bookId: Int): io.reactivex.Single<Score> =
        (session.apiService.service as ApiService).getUserScore(bookId).map(app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper.SCORE)

    override fun getAllBooks(): io.reactivex.Flowable<List<BookAndExtension>> {
        // The user id is captured once here, so the returned Flowable keeps watching this user's
        // rows even if the session changes later.
        val requester = session.getBalance()
        return io.reactivex.internal.operators.flowable.FlowableMap(
            (session.remoteStore.first as AppDatabaseHolder).database.extendBookDao().getRecentReadBooks(requester),
            ModelMapper.INSTANCE4
        )
    }

    override fun getBookProgress(
        bookId: Int,
        timestamp: Int
    ): io.reactivex.Single<Any> = (session.apiService.service as ApiService)
        .getBatchSubscribeDetails(bookId, 0, timestamp)
        .map(app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper.BATCH_DETAILS) as io.reactivex.Single<Any>

    override fun addBookRecord(
        bookId: Int,
        timestamp: Int,
        timezone: String,
        quarter: Int,
        year: Int?,
    ) {
        // Fire-and-forget: the method returns before ChapterRecordSaveTask runs on the io
        // scheduler, and the caller gets neither completion nor errors.
        io.reactivex.Completable.fromAction(
            ChapterRecordSaveTask(this, bookId, timestamp, timezone, quarter, year)
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe()
    }

    /**
     * Unlike addBookRecord, this returns the Completable, so SaveDataTask runs only once the
     * caller subscribes.
     */
    override fun updateBookCounts(
        bookId: Int,
        limit: Int,
        counts: Map<String, Int>,
    ): io.reactivex.Completable = io.reactivex.Completable.fromAction(
        SaveDataTask(this, bookId, limit, counts)
    ).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    override fun getBookSettings(): io.reactivex.Single<Any> = (session.apiService.service as ApiService)
        .pullReadLogs("0", 50)
        .compose(androidx.activity.i_2.a())
        .map(CallbackDispatcher(this, 18)) as io.reactivex.Single<Any>

    /**
     * The two mappers run in sequence, so DEDICATED_DATA receives the output of
     * ModelMapper.INSTANCE16 and not the raw response.
     */
    override fun getBookCover(bookId: Int): io.reactivex.Single<DedicatedData> = (session.apiService.service as ApiService)
        .getLastPageCouponInfo(bookId)
        .map(ModelMapper.INSTANCE16)
        .map(ModelMappers.DEDICATED_DATA as io.reactivex.functions.Function<Any?, Any>) as io.reactivex.Single<DedicatedData>

    override fun getBookPage(
        bookId: Int,
        endTimestamp: Int,
    ): io.reactivex.Single<Any> = (session.apiService.service as ApiService)
        .getRewardHistory(bookId, 1, 15, endTimestamp)
        .map(ResponseTransforms.bookRewardMapper)

    /**
     * Runs synchronously and empties the catalog cache and the chapter cache of this one book.
     */
    override fun markBookRead(bookId: Int) {
        (session.cacheStore.client as com.elritix.data.cache.CacheClient).openCatalogCache(bookId).clearAll()
        (session.cacheStore.client as com.elritix.data.cache.CacheClient).openChapterCache(bookId).clearAll()
    }

    override fun getBook(
        bookId: Int,
        refresh: Boolean,
    ): io.reactivex.Single<Book> {
        // ChapterLockStateCallable is built here with refresh, but its body runs only on
        // subscription, on the io scheduler.
        return io.reactivex.Single.defer(ChapterLockStateCallable(this, bookId, refresh) as java.util.concurrent.Callable<io.reactivex.SingleSource<Book>>).subscribeOn(
            io.reactivex.schedulers.Schedulers.io()
        )
    }

    /**
     * Reads this user's history rows and keeps one per book. distinctBy keeps the first row seen
     * for each bookId, in the DAO's order. For example, rows (book 5, chapter 1), (book 5, chapter
     * 3) and (book 7, chapter 2) give two records: book 5 with chapter 1, and book 7 with chapter
     * 2.
     */
    fun getDistinctDownloadRecords(): List<HistoryOp> = (session.remoteStore.first as AppDatabaseHolder).database
        .historyOpDao()
        .getByUid(session.getBalance())
        .distinctBy { it.bookId }
        .map {
            // A row without an id is mapped with id 0.
            HistoryOp(
                it.id ?: 0L,
                it.bookId,
                it.chapterId,
                it.readTime
            )
        }

    /**
     * The lambda lists the keys of this book's chapter cache, and a null key list gives an empty
     * set. The keys are sorted as strings, so "10" comes before "9".
     */
    fun getCachedChapterIds(bookId: Int): io.reactivex.Flowable<Set<String>> =
        KeyedCache.observeKey(cachedChapterIdsKey) {
            (session.cacheStore.client as com.elritix.data.cache.CacheClient).openChapterCache(bookId).allKeys().orEmpty().toSortedSet()
        }

    /**
     * chapterNo may be null and is passed to the request unchanged.
     */
    fun getReadingStatus(
        bookId: Int,
        chapterNo: Int?,
    ): io.reactivex.Single<ChapterDownloadList> = (session.apiService.service as ApiService).getChapterDownloadList(
        bookId,
        chapterNo
    ).map(DataMapper.CHAPTER_DOWNLOAD) as io.reactivex.Single<ChapterDownloadList>

    /**
     * NextChapterCallable produces the report at subscription time. ReadingReportConsumer gets the
     * raw ReadingReportModel on success, before it is mapped to FinishedNotice.
     */
    fun postUserReadPartBookChapter(
        bookId: Int,
        limit: Int,
        refresh: Boolean,
    ): io.reactivex.Single<FinishedNotice> = io.reactivex.Single.defer(
        NextChapterCallable(
            this,
            bookId,
            limit,
            refresh
        ) as java.util.concurrent.Callable<io.reactivex.SingleSource<com.elritix.data.network.model.ReadingReportModel>>
    )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .compose(androidx.activity.i_2.a())
        .doOnSuccess(ReadingReportConsumer(this, bookId, limit))
        .map(ModelMapper.INSTANCE3) as io.reactivex.Single<FinishedNotice>

    /**
     * ChapterCommentsLoader runs only on subscription, on the io scheduler.
     */
    override fun getBookCounts(
        bookId: Int,
        limit: Int,
    ): io.reactivex.Single<Map<String, Int>> = io.reactivex.Single.defer(
        ChapterCommentsLoader(
            this,
            bookId,
            limit
        )
    )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .compose(androidx.activity.i_2.a())

    fun getDownloadList(): io.reactivex.Flowable<List<Download>> {
        // As in getAllBooks, the user id is fixed when the stream is created.
        val requester = session.getBalance()
        return (session.remoteStore.first as AppDatabaseHolder).database.downloadDao().observeDownloads(requester).map(ModelMapper.INSTANCE5) as io.reactivex.Flowable<List<Download>>
    }

    override fun setBookFavorite(
        bookId: Int,
        quarter: Boolean,
    ) {
        val requester = session.getBalance()
        val dao = (session.remoteStore.first as AppDatabaseHolder).database.libraryDao()
        // Creates the library row on first use. After that, only the autoSubscribe flag of the
        // existing row changes.
        val item = dao.findItem(requester, bookId)
        if (item == null) {
            dao.insert(BookLibraryEntity(bookId = bookId, autoSubscribe = quarter, uid = requester))
        } else {
            // copy keeps every other field of the existing row, including its uid.
            dao.insert(item.copy(autoSubscribe = quarter))
        }
    }

    override fun deleteBookCache(bookId: Int) {
        // The stored chapter list for this book is overwritten with an empty list before the
        // user's download row is deleted.
        updateDownloadRecord(bookId, emptyList())
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.downloadDao().deleteDownload(bookId, requester)
    }

    fun getChapterDetailNew(
        bookId: Int,
        chapterId: Int,
        isModifyState: Boolean,
        isVip: Boolean,
    ): io.reactivex.Single<Any> = io.reactivex.Single.defer(
        ChapterDetailCallable(
            this,
            bookId,
            chapterId,
            isModifyState,
            isVip
        ) as java.util.concurrent.Callable<io.reactivex.SingleSource<Any>>
    )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .compose(androidx.activity.i_2.a())

    /**
     * Deletes the same per-user history rows that getDistinctDownloadRecords reads.
     */
    fun clearDownloadRecords() {
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.historyOpDao().deleteByUid(requester)
    }

    override fun removeBook(bookId: Int) {
        val local = session.remoteStore
        val requester = session.getBalance()
        // Writes a history entry with -1 for both trailing arguments, then resets the chapter on
        // this user's library row.
        local.addHistory(requester, bookId, -1, -1)
        (local.first as AppDatabaseHolder).database.libraryDao().resetChapter(requester, bookId)
    }

    /**
     * getBook is called with bookId only, so its refresh parameter takes its default value.
     */
    override fun getBookInfo(bookId: Int): io.reactivex.Single<BookAndExtension> =
        getBook(bookId).map(ChapterInfoMapper(this, bookId)) as io.reactivex.Single<BookAndExtension>

    override fun updateBookProgress(
        bookId: Int,
        idx: Int,
    ) {
        // Always stores false as the third field, under this user's id.
        val requester = session.getBalance()
        (session.remoteStore.first as AppDatabaseHolder).database.subscribeDao().insertSubscribe(SubscribeIdsEntity(bookId, idx, false, requester))
    }

    override fun getBookChaptersPage(
        bookId: Int,
        war: Boolean,
    ): io.reactivex.Single<List<Chapter>> =
        io.reactivex.Single.defer(ChapterListCallable(this, bookId, war, 0) as java.util.concurrent.Callable<io.reactivex.SingleSource<List<Chapter>>>).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    /**
     * Note the argument order: addReadTime takes bookId first and the user id second.
     */
    fun updateReadProgress(
        bookId: Int,
        chapterId: Int,
        quarter: Int,
        word: Int,
    ) = session.remoteStore.addReadTime(bookId, session.getBalance(), chapterId, quarter, word)

    /**
     * Here the mapper runs before compose, the reverse of the order in getBookDetail.
     */
    override fun getBookComments(bookId: Int): io.reactivex.Single<ReadLog> =
        (session.apiService.service as ApiService)
            .getReadLog(bookId)
            .map(DataMapper.READ_LOG)
            .compose(androidx.activity.i_2.a()) as io.reactivex.Single<ReadLog>

    /**
     * The last step casts the mapped value to LastPageBookInfoModel. BASE_DATA must yield that
     * type, or the Single fails with a ClassCastException.
     */
    override fun getBookSummary(bookId: Int): io.reactivex.Single<LastPageBookInfo> =
        (session.apiService.service as ApiService)
            .getLastPageBookInfo(bookId)
            .map(ModelMappers.BASE_DATA)
            .compose(androidx.activity.i_2.a())
            .map { com.google.android.play.core.assetpacks.DomainModelMapper.toLastPageBookInfo(it as com.elritix.data.network.model.LastPageBookInfoModel) }

    /**
     * ChapterUnlockCallable takes war before refresh, the reverse of this method's parameter
     * order. The two Booleans must keep that mapping if either signature changes.
     */
    override fun getBookPreview(
        bookId: Int,
        sortId: Int,
        refresh: Boolean,
        war: Boolean,
    ): io.reactivex.Single<Any> =
        io.reactivex.Single.defer(ChapterUnlockCallable(this, bookId, sortId, war, refresh) as java.util.concurrent.Callable<io.reactivex.SingleSource<Any>>)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(androidx.activity.i_2.a())

    // Downloaded chapter ids are stored as JSON under a per-user, per-book key
    fun getDownloadedChapters(bookId: Int): List<Int> {
        val cache = session.cacheStore
        val requester = session.getBalance()
        // The key joins the user and the book. For example, user 12 and book 345 give
        // "download_chapters:12_345". updateDownloadRecord must build exactly the same string.
        val json = cache.getString("download_chapters:" + requester + "_" + bookId, "")
        // A missing, empty or blank value yields an empty list without parsing, and a null parse
        // result also falls back to an empty list.
        return if (json.isNullOrBlank()) {
            emptyList()
        } else {
            kotlin.jvm.internal.q_2.f((cache.client as com.elritix.data.cache.CacheClient).serializer, Int::class.javaObjectType, json)
                ?.map { it }
                ?: emptyList()
        }
    }

    fun updateDownloadRecord(
        bookId: Int,
        chapters: List<Int>,
    ) {
        val cache = session.cacheStore
        val requester = session.getBalance()
        val moshi = (cache.client as com.elritix.data.cache.CacheClient).serializer
        // The chapters are serialized in the given order, and the whole list replaces any earlier
        // value under the key.
        val json = kotlin.jvm.internal.q_2.g(moshi, Int::class.javaObjectType, chapters.map { it })
        cache.putString("download_chapters:" + requester + "_" + bookId, json)
    }

    /** This user's download row of book [bookId], or null when the book was never queued. */
    fun getDownload(bookId: Int): app.book.entity.DownloadEntity? =
        (session.remoteStore.first as AppDatabaseHolder).database.downloadDao().getDownload(bookId, session.getBalance())

    /**
     * The download worker's progress: the row of book [bookId] takes [downloadState] (0 done or
     * stopped, 1 waiting, [Download.DOWNLOADING]) and [downloadedChapterNum]; the number of
     * chapters asked for stays. Without a row nothing is written.
     */
    fun updateBookProgress(bookId: Int, downloadState: Int, downloadedChapterNum: Int) {
        val requester = session.getBalance()
        val dao = (session.remoteStore.first as AppDatabaseHolder).database.downloadDao()
        val row = dao.getDownload(bookId, requester) ?: return
        // row.downloadingChapterNum is written back unchanged, and the current time in
        // milliseconds is stored with the progress.
        dao.updateProgress(bookId, requester, downloadState, downloadedChapterNum, System.currentTimeMillis(), row.downloadingChapterNum)
    }

    fun addReadingDuration(startTime: Int, duration: Int) {
        // With no current user, the time is recorded under id 0 rather than session.getBalance().
        val requester = session.remoteStore.currentUser()?.uid ?: 0
        // Never count more time than has passed since the start
        val seconds = minOf(duration, (System.currentTimeMillis() / 1000 - startTime).toInt())
        val dao = (session.remoteStore.first as AppDatabaseHolder).database.readingStatDao()
        // startTime is the row key. With startTime 1000, the clock at 1600 and a duration of 900,
        // the duration is cut to 600. That amount is added to both totals of an existing row, or a
        // new row is inserted with it as both values.
        val record = dao.findByDateAndUser(requester, startTime)
        if (record == null) {
            dao.insert(ReadingStatisticEntity(startTime, requester, seconds, seconds))
        } else {
            dao.update(
                record.copy(
                    totalTimeSeconds = record.totalTimeSeconds + seconds,
                    pendingTimeSeconds = record.pendingTimeSeconds + seconds
                )
            )
        }
    }

    /**
     * The detail page rates with one score, which is sent as both the translation quality and the
     * story development of the book.
     */
    override fun postBookScore(bookId: Int, score: Int): io.reactivex.Single<resource.Resource<String>> =
        (session.apiService.service as ApiService).postScore(bookId, score, score)
            .compose(androidx.activity.i_2.a())
            .map { resource.Resource((DataMapper.MESSAGE.apply(it) as Message).desc) }

    /**
     * Adds [seconds] of reading to the statistic row of the local day that [time] (epoch seconds)
     * falls in: the row's date is that day's start, so [addReadingDuration] counts no more than
     * has passed since midnight.
     */
    fun recordReadTime(time: Int, seconds: Int) {
        // Calendar.getInstance uses the device's default time zone, so the day boundary follows
        // that zone.
        val day = java.util.Calendar.getInstance()
        day.timeInMillis = time * 1000L
        day.set(java.util.Calendar.HOUR_OF_DAY, 0)
        day.set(java.util.Calendar.MINUTE, 0)
        day.set(java.util.Calendar.SECOND, 0)
        day.set(java.util.Calendar.MILLISECOND, 0)
        // For example, a time of 14:30 local is truncated to 00:00 of that day, so a call made
        // then counts at most 52,200 seconds (14.5 hours). All reading on that day shares one row.
        addReadingDuration((day.timeInMillis / 1000L).toInt(), seconds)
    }

    /**
     * The ids are sent as an array in list order.
     */
    fun deleteCloudHistory(bookIds: List<String>): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService)
            .deleteReadLogs(HistoryCloudDelete(bookIds.toTypedArray()))
            .map(DataMapper.MESSAGE) as io.reactivex.Single<Message>

    fun saveCloudHistory(bookIds: List<String>): io.reactivex.Single<Message> {
        "saveCloudHistory: books->$bookIds"
        val request = (session.apiService.service as ApiService).saveReadLogBatch(HistoryCloudSave(bookIds.toTypedArray()))
        // MultiplexedConsumer receives the same bookIds when the save succeeds, before the
        // response is mapped to a Message. A failed request skips it.
        return io.reactivex.internal.operators.single.SingleDoOnSuccess(request, MultiplexedConsumer(bookIds, 16))
            .map(ResponseTransforms.secondMessageMapper) as io.reactivex.Single<Message>
    }

    /**
     * Sends followAuthor with the book and user ids and maps the reply with MESSAGE_ALT rather
     * than MESSAGE.
     */
    override fun getBookReadState(
        bookId: Int,
        userId: Int,
    ): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService)
            .followAuthor(bookId, userId)
            .compose(androidx.activity.i_2.a())
            .map(DataMapper.MESSAGE_ALT) as io.reactivex.Single<Message>

    override fun claimPrize(eventId: Int, prizeId: Int): io.reactivex.Single<Message> =
        (session.apiService.service as ApiService)
            .claimLastPagePrize(eventId, prizeId)
            .compose(androidx.activity.i_2.a())
            .map(DataMapper.MESSAGE) as io.reactivex.Single<Message>
}
