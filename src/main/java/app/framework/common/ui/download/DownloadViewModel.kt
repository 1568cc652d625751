/*
 * Holds the state of the chapter download screen for one book, along with the Rx pipelines that
 * fill it. Building the model runs loadInitialData at once, which zips the book, its chapter ids
 * and the reading status into one result and hands it to numbered callback objects. The observe
 * methods add further streams for clicks, the stored download row, running downloads and the user.
 * Every subscription the model makes goes into disposables. resetState and onCleared clear that
 * container, and resetState also empties the id lists so loading can start over.
 */
package app.framework.common.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.activitycenter.CallbackDispatcher
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import app.db.migration.AppDatabaseHolder
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.book.model.Book
import app.book.model.ChapterDownloadList
import app.book.model.Download
import app.book.model.User
import app.state.AppState
import io.reactivex.Single

class DownloadViewModel(
    @JvmField val bookId: Int,
    val beginChapterId: Int
) : ViewModel() {
    /**
     * clear() is used rather than dispose(), which keeps the container usable, so subscriptions
     * added after resetState still run.
     */
    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField val userRepository = AppState.getUserDataRepository() as UserDataRepository
    @JvmField val bookRepository = AppState.getBookRepository() as BookDataRepository

    var currentChapter: Download? = null

    val pairSubject = PublishSubject.create<Pair<Int, String>>()

    @JvmField val flagSubject: PublishSubject<Boolean> = PublishSubject.create()
    val clickSubject = PublishSubject.create<Download>()
    /**
     * This is a BehaviorSubject, so a subscriber that arrives late still gets the latest user.
     */
    @JvmField val downloadStateSubject = io.reactivex.subjects.BehaviorSubject.create<User>()
    @JvmField var bookDetail: Book? = null
    @JvmField val chapterSubject = PublishSubject.create<ChapterDownloadList>()
    val errorSubject = PublishSubject.create<Pair<Int, String>>()

    @JvmField var selectedIdsSubject = io.reactivex.subjects.BehaviorSubject.create<List<Int>>()

    val chapterItemSubject = PublishSubject.create<Download>()
    @JvmField val chapterListSubject = PublishSubject.create<List<Download>>()

    /**
     * Chapter ids are kept in repository order, and isChaptersDownloaded counts positions in this
     * list.
     */
    @JvmField val chapterIds = ArrayList<Int>()
    val downloadedIds = ArrayList<Int>()
    @JvmField val pendingIds = ArrayList<Download>()

    // The names ChapterDownloadFragment reads.

    /** The user whose balance the screen shows; DownloadResultConsumer 0 pushes it. */
    val userSubject: io.reactivex.subjects.BehaviorSubject<User> get() = downloadStateSubject

    val book: Book? get() = bookDetail

    /** This book's download record, which SwitchCallback 8 keeps in currentChapter. */
    val downloadTask: Download? get() = currentChapter

    /** The downloads still running, which DownloadResultConsumer 1 replaces on each emission. */
    val downloadQueue: ArrayList<Download> get() = pendingIds

    /** Clears what loading filled and stops the observers, before loadInitialData runs again. */
    fun resetState() {
        disposables.clear()
        chapterIds.clear()
        downloadedIds.clear()
        pendingIds.clear()
    }

    /** Records a new download of count chapters that ends at endChapterId. */
    fun addDownload(book: Book, endChapterId: Int, count: Int) {
        // run() is called directly, so the runnable's body starts on the caller's thread.
        SaveDownloadTaskRunnable(this, book, endChapterId, count).run()
    }

    /** Marks this book's download as downloading count chapters. */
    fun appendDownload(count: Int) {
        ChapterSyncRunnable(this, count).run()
    }

    init {
        // Loading starts as soon as the model is built, using the bookId and beginChapterId passed
        // to the constructor.
        loadInitialData()
    }

    fun loadChapters(
        forceUpdate: Boolean,
        chapterList: ChapterDownloadList?
    ): Single<List<Int>> {
        // The chapter page is reduced to its ids. On success ChapterListConsumer receives that id
        // list, together with forceUpdate and chapterList, before the Single emits it.
        val source = bookRepository
            .getBookChaptersPage(bookId, forceUpdate)
            .map { chapters -> chapters.map { it.id } }
        val callback = ChapterListConsumer(this, forceUpdate, chapterList)
        return io.reactivex.internal.operators.single.SingleDoOnSuccess(source, callback)
    }

    fun fetchBook(): Single<ChapterDownloadList> {
        val source = bookRepository.getReadingStatus(bookId, beginChapterId)
        val consumer = UiEventConsumer(this, 6)
        // doOnError lets UiEventConsumer see a failure but still passes the error on, so any zip
        // that includes this Single fails too.
        return source.doOnError(consumer)
    }

    // Whether the startPosition chapters ending at endChapterId are all downloaded
    fun isChaptersDownloaded(startPosition: Int, endChapterId: Int): Boolean {
        // A negative startPosition means the whole list. When endChapterId is missing, the range
        // ends at startPosition and so covers the first startPosition ids. Example: ids
        // [10,11,12,13], downloaded [11,12], startPosition 2 and endChapterId 12 give endIndex 3,
        // so the check covers [11,12] and returns true. An empty list with a negative start gives
        // an empty range and returns true.
        val finalStartPosition = if (startPosition < 0) chapterIds.size else startPosition
        val endIndex = if (chapterIds.contains(endChapterId)) {
            chapterIds.indexOfFirst { it == endChapterId } + 1
        } else {
            finalStartPosition
        }

        chapterIds.subList(endIndex - finalStartPosition, endIndex).forEach {
            if (!downloadedIds.contains(it)) {
                return false
            }
        }
        return true
    }

    fun observeClicks() {
        val disposable = clickSubject
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .flatMapCompletable(CallbackDispatcher(this, 4) as io.reactivex.functions.Function<Download, io.reactivex.CompletableSource>)
            .subscribe()
        disposables.add(disposable)
    }

    fun observeDownloadedChapters() {
        val repository = bookRepository
        val store = repository.session
        val localSource = store.remoteStore
        // The value from getBalance is used as the user id in the download query below.
        val userId = store.getBalance()
        val source = (localSource.first as AppDatabaseHolder).database
            .downloadDao()
            .observeDownload(bookId, userId)
        val mapped = source.map(androidx.room.f_2.O)
        val callback = SwitchCallback(this, 8)
        // A null mapped value throws at the !! before SwitchCallback 8 sees it.
        val disposable = mapped.doOnNext { callback.accept(it!!) }.subscribe()
        disposables.add(disposable)
    }

    fun observeDownloads() {
        val source = bookRepository.getDownloadList()
        val callback = DownloadResultConsumer(this, 1)
        val disposable = source.doOnNext(callback).subscribe()
        disposables.add(disposable)
    }

    fun loadInitialData() {
        val bookSource = bookRepository.getBook(bookId, false)
        val bookCallback = DownloadPairConsumer(this, 1)
        // Single.zip waits for all three sources and fails as soon as any one fails.
        // DownloadPairConsumer 1 sees the book before zipping, and CloudBookMapper 2 combines the
        // three results.
        val zipped = Single.zip(
            io.reactivex.internal.operators.single.SingleDoOnSuccess(bookSource, bookCallback),
            loadChapters(false, null),
            fetchBook(),
            CloudBookMapper(this, 2)
        )
        val resultCallback = DownloadPairConsumer(this, 0)
        val disposable = io.reactivex.internal.operators.single.SingleDoOnSuccess(zipped, resultCallback).subscribe()
        disposables.add(disposable)
    }

    fun observeUser() {
        val source = userRepository.localBookCount
        val callback = DownloadResultConsumer(this, 0)
        val disposable = source.doOnNext(callback).subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory(val bookId: Int, val beginChapterId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts DownloadViewModel and its supertypes, such as ViewModel.
            // Any other class throws.
            if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                return DownloadViewModel(
                    bookId = bookId,
                    beginChapterId = beginChapterId
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }
}
