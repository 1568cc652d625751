/*
 * Holds the reader screen's state for one book. Its init block starts repository streams whose
 * results reach consumers and Rx subjects that the screen observes. It also keeps small caches of
 * loaded chapters and saved progress. Every subscription goes into disposables, except the
 * reader-config one, which sits in configSubscription, so onCleared and reloadAll can drop them
 * together; reloadAll then restarts the same streams init starts. Chapter loads all pass through
 * loadChapter, which returns a cached LoadSuccess when one exists and otherwise asks
 * bookRepository for a preview, with its last flag derived from allFree and purchasedChapterIds.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.Book
import app.book.model.BookAndExtension
import app.book.model.Bookmark
import app.book.model.Chapter
import app.book.model.ChapterDetail
import app.book.model.ComplaintChapter
import app.book.model.PromptInfo
import app.book.model.ReadLog
import app.data.source.AppSettingsSource
import app.data.source.BookDataSource
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import app.framework.common.ui.profile.ProfileEmitRunnable
import app.framework.common.ui.ranking.RankingResultConsumer
import app.state.AppState
import com.elritix.data.AccountRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.BookshelfRepository
import com.elritix.data.DataSourceRepository
import com.elritix.data.UserDataRepository
import group.deny.app.reader.ReaderPosition
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import load.LoadResult
import load.LoadSuccess
import resource.Resource
import resource.ResourceState

/**
 * initialChapterId is read only by reloadCurrentChapter, as the fallback while no chapter is
 * shown.
 */
class ReaderBookViewModel(
    @JvmField var bookId: Int,
    var initialChapterId: Int,
    @JvmField val bookRepository: BookDataSource,
    @JvmField val settingRepository: AppSettingsSource
) : ViewModel() {

    /**
     * This is lateinit, so getCurrentChapter, isNextFree, isLastChapter, isLastFree and
     * isFirstLocked throw UninitializedPropertyAccessException until it is assigned. Check
     * hasCurrentChapter or isReady first.
     */
    lateinit var mCurrentChapter: ChapterDetail

    /** True once a chapter has been loaded into mCurrentChapter. */
    fun isReady(): Boolean = this::mCurrentChapter.isInitialized
    @JvmField var pendingChapter: ChapterDetail? = null
    @JvmField var isPaused: Boolean = false
    @JvmField var isLoadingMore = false
    @JvmField var targetChapter: ChapterDetail? = null
    @JvmField var isFirstLoad = false
    @JvmField var pendingPage = 0
    @JvmField var currentPage = 0
    /**
     * Kept outside disposables so loadReaderConfig can restart it alone; onCleared and reloadAll
     * dispose it separately.
     */
    var configSubscription: LambdaSubscriber<*>? = null
    /**
     * When true, loadChapter passes false as the repository's last argument for every chapter, the
     * same as for ids in purchasedChapterIds.
     */
    var allFree = false
    @JvmField var lastSyncTime = 0L
    /**
     * ORed into loadChapter's isNext argument, and used as isNext itself by loadChapterPage.
     */
    @JvmField var forceLoad = false
    /**
     * ORed with the daily-free flag in setDailyFree before the value reaches mAutoBuySubject.
     */
    @JvmField var isVipReader = false
    @JvmField var retryCount = 0

    /**
     * This cast, and the ones on the next repositories, throw ClassCastException at construction
     * if AppState returns another implementation.
     */
    val dataRepository: AccountRepository = AppState.getOrderRepository() as AccountRepository

    @JvmField internal val chapterRepository = DataSourceRepository(AppState.store)

    val bookDataSource: BookshelfRepository = AppState.getCategoryRepository() as BookshelfRepository

    @JvmField val userRepository: UserDataRepository = AppState.getUserDataRepository() as UserDataRepository


    @JvmField val currentReadInfoSubject = BehaviorSubject.create<BookAndExtension>()


    /**
     * A BehaviorSubject, so the catalog getter can read the latest list synchronously; it yields
     * an empty list before the first emission.
     */
    @JvmField val chapterListSubject = BehaviorSubject.create<Resource<List<Chapter>>>()


    val selectedKeys = BehaviorSubject.create<Set<String>>()

    /**
     * PublishSubject: values sent while nobody is subscribed are lost, so setNightMode has an
     * effect only after observeNightMode has subscribed.
     */
    val mNightModeSubject = PublishSubject.create<Boolean>()


    /**
     * Fed by setDailyFree. observeLoadSignal maps each value through CloudBookMapper(this, 14) to
     * a Single and hands its result to ReaderSubjectConsumer(this, 0).
     */
    val mAutoBuySubject = PublishSubject.create<Boolean>()


    @JvmField val bookInfoSubject = BehaviorSubject.create<Resource<ComplaintChapter>>()

    val mPageIdsSubject = PublishSubject.create<List<Int>>()

    val mRefreshSubject = PublishSubject.create<Unit>()


    val purchasedChapterIds = LinkedHashSet<Int>()

    /**
     * Holds at most five entries, evicting the least recently used. It is keyed by the chapter id
     * as a decimal string ("12"), unlike progressCache, which is keyed by Int.
     */
    val chapterCache = android.util.LruCache<String, LoadSuccess>(5)

    /**
     * Per chapter id, maps a page position written as a string to the sub-position saved for it by
     * saveProgress; holds at most five chapters.
     */
    val progressCache = android.util.LruCache<Int, MutableMap<String, Int>>(5)

    val readerSettingSubject = BehaviorSubject.create<ReadLog>()

    init {
        // These objects are created and discarded.
        val lock = ReentrantReadWriteLock()
        (lock as ReadWriteLock).readLock()
        (lock as ReadWriteLock).writeLock()
        AtomicReference<Any>()
        AtomicReference<Any>()
        AtomicReference<Any>()
    }


    @JvmField val readerEventSubject = BehaviorSubject.create<ReaderPosition>()


    val progressSubject = BehaviorSubject.create<Pair<Int, Map<String, Int>>>()


    @JvmField val resetSubject = BehaviorSubject.create<ResourceState>()


    val bookStatusSubject = BehaviorSubject.create<PromptInfo>()


    @JvmField val loadingSubject = PublishSubject.create<Resource<Boolean>>()


    @JvmField val errorSubject = PublishSubject.create<Boolean>()


    @JvmField val commentsSubject = BehaviorSubject.create<Resource<List<Bookmark>>>()


    /**
     * onCleared and reloadAll clear this rather than dispose it. A cleared CompositeDisposable
     * still accepts new subscriptions, which the restart in reloadAll needs.
     */
    @JvmField val disposables = CompositeDisposable()

    @JvmField val visibleSubject = PublishSubject.create<Boolean>()

    @JvmField var selectedPosition = -1

    /** The id of the chapter on screen, as the chapter consumers last set it. */
    @JvmField var chapterId = 0

    /** Ids of the chapters the user shielded (reported); their text is not shown. */
    @JvmField val loadedPageIds = LinkedHashSet<Int>()


    val sheetSubject = BehaviorSubject.create<Boolean>()

    @JvmField val downloadedIds = LinkedHashSet<Int>()

    val requestedChapterIds = LinkedHashSet<Int>()


    @JvmField val chapterSubject = PublishSubject.create<LoadSuccess>()

    /**
     * resetSubject gets Done first, so its observers start from that state. Then the config,
     * night-mode and auto-buy streams subscribe, so their subjects have listeners. reloadAll
     * repeats these same steps.
     */
    init {
        resetSubject.onNext(ResourceState.Done)
        loadReaderConfig()
        observeNightMode()
        observeLoadSignal()
        // Requires bookRepository to be a BookDataRepository; any other BookDataSource throws
        // ClassCastException here.
        val chapterIds = (bookRepository as BookDataRepository).getCachedChapterIds(bookId)
        val withChapterIds = chapterIds.doOnNext(ChapterConsumer(this, 0))
        val emptyIds = emptySet<String>()
        Objects.requireNonNull(emptyIds, "item is null")
        // An error from the chapter-id stream is replaced by an empty set, so the flowable ends
        // normally instead of failing.
        disposables.add(FlowableOnErrorReturn(withChapterIds, Functions.justFunction<Throwable, Set<String>>(emptyIds)).subscribe())
        loadBookDetail()
        loadBookState()
        // Fires once after 60 seconds and calls ReaderSubjectConsumer(this, 1). Clearing
        // disposables before then cancels it, and reloadAll starts a fresh 60-second wait.
        val timer = io.reactivex.Observable.timer(60L, TimeUnit.SECONDS)
        disposables.add(
            timer.subscribe(ReaderSubjectConsumer(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
        observeBookshelf()
        loadChapterPrices()
        observeUserBook()
    }

    fun saveProgress(chapterId: Int, pagePosition: Int, subPosition: Int) {
        // A cached map is updated in place, so progressCache keeps the new entry. Without a cache
        // entry, only the one position is saved, and nothing is added to the cache. Example: the
        // cache for chapter 7 holds {"0"=3}, and saveProgress(7, 2, 40) saves {"0"=3, "2"=40};
        // uncached, it saves {"2"=40}.
        val cachedProgress = progressCache.get(chapterId)
        val progressMap: Map<String, Int>
        if (cachedProgress != null) {
            cachedProgress[pagePosition.toString()] = subPosition
            progressMap = cachedProgress
        } else {
            progressMap = mapOf(Pair(pagePosition.toString(), subPosition))
        }
        val disposable = bookRepository.saveChapterProgress(bookId, chapterId, progressMap)
            .doOnComplete(ReaderRunnable(this, chapterId))
            .subscribe()
        disposables.add(disposable)
    }

    public override fun onCleared() {
        configSubscription?.dispose()
        disposables.clear()
        chapterCache.evictAll()
        progressCache.evictAll()
    }

    fun loadBookStatus() {
        // addToLibrary runs on an io thread. An error goes to BookInfoConsumer(this, 2) and
        // completion goes to ProfileEmitRunnable(this, 1).
        val disposable = bookDataSource.addToLibrary(bookId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnError(BookInfoConsumer(this, 2))
            .doOnComplete(ProfileEmitRunnable(this, 1))
            .subscribe()
        disposables.add(disposable)
    }

    fun observeNightMode() {
        // Each value from setNightMode is delivered on an io thread to BookInfoConsumer(this, 0).
        val nightMode = mNightModeSubject.observeOn(io.reactivex.schedulers.Schedulers.io())
        val disposable = nightMode.subscribe(BookInfoConsumer(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(disposable)
    }

    fun observeLoadSignal() {
        val autoBuy = mAutoBuySubject
        val mapper = CloudBookMapper(this, 14)
        Objects.requireNonNull(autoBuy)
        val single = autoBuy.flatMapSingle(mapper as io.reactivex.functions.Function<Boolean, io.reactivex.SingleSource<Any>>)
        val disposable = single.subscribe(ReaderSubjectConsumer(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(disposable)
    }

    /**
     * Returns null until currentReadInfoSubject has emitted, which also keeps totalChapterCount at
     * 0.
     */
    fun getCurrentReadInfo(): Book? = currentReadInfoSubject.value?.book

    fun loadChapter(chapterId: Int, isNext: Boolean): io.reactivex.Single<LoadResult> {
        // A cached result skips the repository and the purchase check entirely.
        val cachedResult = chapterCache.get(chapterId.toString())
        if (cachedResult != null) {
            return io.reactivex.Single.just<LoadResult>(cachedResult)
        }

        requestedChapterIds.contains(chapterId)
        // The third argument is isNext OR forceLoad. The last is true unless allFree is set or the
        // chapter is in purchasedChapterIds. For example, with allFree false and purchased {5},
        // chapter 5 gives false and chapter 6 gives true.
        return bookRepository.getBookPreview(bookId, chapterId, isNext || forceLoad, !(allFree || purchasedChapterIds.contains(chapterId)))
            .map(ChapterMapper(this, chapterId, 0)) as io.reactivex.Single<LoadResult>
    }

    fun loadChapterWithDelay(chapterId: Int, delay: Long, isForce: Boolean) {
        // The delay is passed on, truncated to Int, as loadChapterWithPrefetch's pagePosition,
        // with subPosition 0. openBookmark and reloadCurrentChapter rely on this.
        val chapter = loadChapterWithPrefetch(chapterId, isForce, delay.toInt(), 0)
        // Only errors are handled here, by ErrorConsumer(this, 1); the success work is
        // ChapterSelectConsumer inside loadChapterWithPrefetch.
        val disposable = chapter.doOnError(ErrorConsumer(this, 1)).subscribe()
        disposables.add(disposable)
    }

    fun getFontType(): TextFontType {
        // 1 maps to LATO and 2 to LIBRE; 0 or any other stored value falls back to SYSTEM.
        return when (settingRepository.getReaderFontType()) {
            1 -> TextFontType.LATO
            2 -> TextFontType.LIBRE
            else -> TextFontType.SYSTEM
        }
    }

    /**
     * True when the current chapter is VIP and the next is missing or free. For example, vip 1
     * followed by vip 0 gives true, and vip 1 followed by vip 1 gives false.
     */
    fun isNextFree(): Boolean = mCurrentChapter.let { chapter ->
        chapter.vip == 1 && chapter.nextChapter.let { next -> next == null || next.vip == 0 }
    }

    /**
     * A missing previous chapter makes the test null == 1, so a chapter with no previous one gives
     * false.
     */
    fun isLastChapter(): Boolean = mCurrentChapter.let { chapter ->
        chapter.vip == 0 && chapter.prevChapter?.vip == 1
    }

    fun loadChapterContent(chapterId: Int) {
        val disposable = bookRepository.getChapterInfo(bookId, chapterId)
            .doOnSuccess(RankingResultConsumer(this, chapterId, 1))
            .subscribe()
        disposables.add(disposable)
    }

    fun observeUserBook() {
        val userBook = userRepository.rxBookShieldList(bookId)
        val disposable = userBook.doOnNext(ReaderViewModelConsumer(this, 1)).subscribe()
        disposables.addAll(disposable)
    }

    fun loadReaderConfig() {
        // Disposing first keeps only one config subscription alive however often this runs, for
        // example through refreshSettings.
        configSubscription?.dispose()
        val config = bookRepository.observeReaderConfig(bookId)
        configSubscription = config.doOnNext(ChapterConsumer(this, 1))
            .subscribe() as LambdaSubscriber<*>
    }

    /** Restarts the reader-config subscription (purchased chapters, auto-buy), e.g. after an unlock. */
    fun refreshSettings() = loadReaderConfig()

    fun observeBookshelf() {
        val bookStatus = bookDataSource.getFoldersByType(bookId)
        val disposable = bookStatus.doOnNext(SubscribeConsumer(this, 1)).subscribe()
        disposables.add(disposable)
    }

    fun loadChapterPage(chapterId: Int, pagePosition: Int) {
        // forceLoad is passed as isNext, so loadChapter's combined flag here equals forceLoad
        // alone.
        val chapter = loadChapter(chapterId, forceLoad).observeOn(io.reactivex.schedulers.Schedulers.io())
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(
            chapter,
            ChapterLoadConsumer(this, chapterId, pagePosition)
        ).subscribe()
        disposables.add(disposable)
    }

    fun loadBookDetail() {
        val detail = bookRepository.getBookInfo(bookId)
        Objects.requireNonNull(detail)
        val detailSingle = io.reactivex.internal.operators.single.SingleDoOnSuccess(detail, LoadBookDetailConsumer(this, 1))
        val readRecordSingle: io.reactivex.Single<Boolean>
        // With AppState.count at 0 or below, the read record is not fetched and this source emits
        // true at once. Otherwise its errors also become true, so it never fails the zip.
        if (AppState.count <= 0) {
            readRecordSingle = io.reactivex.Single.just(true)
        } else {
            val readRecord = bookRepository.getReadRecord(bookId)
            Objects.requireNonNull(readRecord)
            readRecordSingle = io.reactivex.internal.operators.single.SingleDoOnSuccess(readRecord, BookInfoConsumer(this, 3))
                .map { true }
                .onErrorReturnItem(true)
        }
        val localSingle = io.reactivex.Single.fromCallable(DataCallable(this, 0)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // The zip waits for all three sources. Only an error from book info, or from a later step,
        // fails the chain and reaches ErrorConsumer(this, 0).
        val zipped = io.reactivex.Single.zip(
            detailSingle,
            readRecordSingle,
            io.reactivex.internal.operators.single.SingleDoOnSuccess(localSingle, LoadBookDetailConsumer(this, 2))
                .map(androidx.room.f_2.o)
                .onErrorReturnItem(true),
            CallbackDispatcher(this, 12)
        )
        val unit = TimeUnit.MILLISECONDS
        // After a 20 ms delay the combined result passes through RoleCallback, then
        // LoadBookDetailConsumer(this, 0), then BookDetailDispatcher(this, 9) as a Completable.
        val delayed = zipped.delay(20L, unit)
        val flatMapped = SingleFlatMap(delayed, androidx.room.RoleCallback(this, 7) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any>>)
        val errorHandled = flatMapped.doOnError(ErrorConsumer(this, 0))
        val stateHandled = io.reactivex.internal.operators.single.SingleDoOnSuccess(errorHandled, LoadBookDetailConsumer(this, 0))
        val disposable = SingleFlatMapCompletable(stateHandled, BookDetailDispatcher(this, 9) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>).subscribe()
        disposables.add(disposable)
    }

    fun reloadAll() {
        // Tears down like onCleared but leaves the ViewModel usable, then restarts the same
        // streams as init, with loadBookDetail moved first.
        configSubscription?.dispose()
        disposables.clear()
        chapterCache.evictAll()
        progressCache.evictAll()
        resetSubject.onNext(ResourceState.Done)
        loadBookDetail()
        loadReaderConfig()
        observeNightMode()
        observeLoadSignal()
        disposables.add(
            FlowableOnErrorReturn(
                (bookRepository as BookDataRepository).getCachedChapterIds(bookId).doOnNext(ChapterConsumer(this, 0)),
                Functions.justFunction<Throwable, Set<String>>(emptySet<String>())
            ).subscribe()
        )
        loadBookState()
        disposables.add(
            io.reactivex.Observable.timer(60L, TimeUnit.SECONDS)
                .subscribe(ReaderSubjectConsumer(this, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
        observeBookshelf()
        loadChapterPrices()
        observeUserBook()
    }

    fun loadBookState() {
        val disposable = bookRepository.getBookState(bookId)
            .doOnSuccess(SubscribeConsumer(this, 0))
            .subscribe()
        disposables.add(disposable)
    }

    fun loadChapterPrices() {
        // Passes AppState.count to observeBookmarks and subscribes on an io thread. Each emission
        // goes to BookInfoConsumer(this, 1) and an error to ReaderViewModelConsumer(this, 2).
        val prices = chapterRepository.observeBookmarks(bookId, AppState.count).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val withPrices = prices.doOnNext(BookInfoConsumer(this, 1))
        val disposable = withPrices.doOnError(ReaderViewModelConsumer(this, 2)).subscribe()
        disposables.add(disposable)
    }

    /** Requests the catalog again, the way the catalog's retry does. */
    fun requestBookIndex(isDailyFree: Boolean) = setDailyFree(isDailyFree)

    fun setDailyFree(isDailyFree: Boolean) {
        chapterListSubject.onNext(Resource<List<Chapter>>(ResourceState.Done))
        // A VIP reader always sends true, so setDailyFree(false) with isVipReader set still emits
        // true.
        mAutoBuySubject.onNext(isDailyFree || isVipReader)
    }

    fun loadChapterWithPrefetch(chapterId: Int, isForce: Boolean, pagePosition: Int, subPosition: Int): io.reactivex.Single<LoadResult> {
        // Like loadChapter, plus ChapterSelectConsumer with the chapter and both positions on an
        // io thread. Nothing runs until the returned Single is subscribed.
        return loadChapter(chapterId, isForce)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSuccess(ChapterSelectConsumer(this, chapterId, pagePosition, subPosition))
    }

    fun consumeDailyReward(chapterId: Int) {
        // Does nothing when AppState.count is 0 or below, the same guard loadBookDetail uses for
        // the read record.
        if (AppState.count <= 0) {
            return
        }
        val rewards = bookRepository.getDailyRewards(bookId)
        val filter = androidx.room.OtherChapterFilter(chapterId)
        Objects.requireNonNull(rewards)
        // Filtering yields a Maybe. When OtherChapterFilter(chapterId) rejects the value, it
        // completes empty and ChapterConsumer(this, 3) is not called.
        val filtered = rewards.filter(filter)
        val disposable = filtered.doOnSuccess(ChapterConsumer(this, 3))
            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
        disposables.add(disposable)
    }

    fun getCurrentChapter(): ChapterDetail = mCurrentChapter

    fun hasCurrentChapter(): Boolean = ::mCurrentChapter.isInitialized

    fun setNightMode(enabled: Boolean) {
        mNightModeSubject.onNext(enabled)
    }

    // What the reader screen reads and calls besides the loads above.

    /**
     * The payment screen's download discount and up-to bonus in percent, as last reported; the
     * screen reloads a locked chapter when either changes, and its unlock panel shows them.
     */
    var downloadDiscount by ::currentPage
    /**
     * upToValue is delegated to pendingPage, and downloadDiscount above to currentPage. Each pair
     * shares one field, so writing either name changes the other.
     */
    var upToValue by ::pendingPage

    /** The chapter on screen; its position is saved when the reader pauses. */
    var readingChapter: ChapterDetail? = null

    /** Ids of the chapters read since the reader last resumed. */
    val readChapterIds = LinkedHashSet<Int>()

    /** Whether this is the reader's first read of the book (the read_start and read_stop events). */
    var isFirstRead = false

    /** The book's chapter count, 0 while the book is not loaded. */
    val totalChapterCount: Int
        get() = getCurrentReadInfo()?.chapterCount ?: 0

    /** The chapter list as last loaded, empty before. */
    val catalog: List<Chapter>
        get() = chapterListSubject.value?.data.orEmpty()

    /**
     * Loads the current chapter again from its start, or the chapter the reader was opened with
     * while none is shown yet (after a sign-in, a purchase or a failed first load). A reload buys
     * nothing itself: a locked chapter is bought only by the book's auto-unlock or the user's unlock.
     */
    fun reloadCurrentChapter() {
        // 0 as the delay becomes page position 0, and isForce false leaves forceLoad alone to
        // decide loadChapter's isNext flag.
        loadChapterWithDelay(if (hasCurrentChapter()) mCurrentChapter.id else initialChapterId, 0L, false)
    }

    /** The current chapter is free and the next one is locked. */
    fun isLastFree(): Boolean = mCurrentChapter.vip == 0 && mCurrentChapter.nextChapter?.vip == 1

    /** The current chapter is locked and is the first chapter or follows a free one. */
    fun isFirstLocked(): Boolean =
        mCurrentChapter.vip == 1 && mCurrentChapter.prevChapter.let { it == null || it.vip == 0 }

    /** Opens the bookmark at this position of the bookmark list at its place in the chapter. */
    fun openBookmark(position: Int) {
        // Returns quietly when the bookmark list is not loaded or the position is out of range.
        val bookmark = commentsSubject.value?.data?.getOrNull(position) ?: return
        // The bookmark's chapterPosition travels as the delay argument, which loadChapterWithDelay
        // uses as the page position.
        loadChapterWithDelay(bookmark.chapterId, bookmark.chapterPosition.toLong(), false)
    }

    class ReaderViewModelFactory(
        val bookId: Int,
        val chapterId: Int
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a ReaderBookViewModel over AppState's book and
         * user-info repositories.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ReaderBookViewModel(bookId, chapterId, AppState.getBookRepository(), AppState.getUserInfoRepository()) as T
        }
    }
}
