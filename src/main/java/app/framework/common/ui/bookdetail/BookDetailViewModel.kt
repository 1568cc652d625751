/*
 * Loads one book's detail data from several repositories and publishes each result on its own
 * RxJava subject for the screen to observe. Construction calls loadBookDetail, which first clears
 * all earlier subscriptions and then starts the book query, folder list, comment page, throttled
 * page-change handling, local count, status and rating loads. Every subscription goes into
 * compositeDisposable, so a reload or onCleared drops them all together. refreshBookStatus keeps
 * at most one status subscription alive by removing the previous one before adding the next.
 * Factory builds the model from the repositories AppState returns.
 */
package app.framework.common.ui.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.source.ChapterSource
import com.elritix.data.BookshelfRepository
import comment.Comment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Book
import app.book.model.Message
import app.book.model.NewBook
import app.book.model.Pagination
import app.book.model.Recommend
import app.book.model.RewardTopThree
import app.book.model.SameAuthorBooks
import app.book.model.ShareInfo
import app.book.model.TortBookInfo
import app.book.model.User
import resource.Resource
import resource.ResourceState
import repository.SearchRepository
import app.data.source.BookDataSource
import app.data.source.ChapterSource as HistoryRepository
import app.data.source.LocalBookSource
import app.data.source.SearchSource
import app.state.AppState
import java.util.concurrent.TimeUnit

/**
 * bookId is mutable: loadBookDetail and updateBookId overwrite it, and loadRecommendBooks and
 * refreshBookStatus read whatever value it holds when they run.
 */
class BookDetailViewModel constructor(
    @JvmField var bookId: Int,
    val bookInfoRepository: BookDataSource,
    private val chapterRepository: LocalBookSource,
    private val chapterRestRepository: SearchSource,
    private val commentRepository: api.BookApi,
    private val popularRepository: SearchRepository,
    val rewardRepository: HistoryRepository
) : ViewModel() {

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so loadBookDetail
     * can clear it and then add the new load's subscriptions.
     */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The search source the merged CallbackDispatcher (kind 1) reads the book's history from. */
    @JvmField
    val readRepository: SearchSource = chapterRestRepository

    /** The comment source under the name the like handler (BookDetailPairConsumer kind 0) reads. */
    @JvmField
    val repository: api.BookApi = commentRepository

    /**
     * The cast fails at construction if AppState's category repository is not a
     * BookshelfRepository.
     */
    @JvmField
    val localDataSource = AppState.getCategoryRepository() as BookshelfRepository
    /**
     * The status subscription now running, kept so the next refresh can remove it; null until the
     * first refreshBookStatus call.
     */
    private var bookRatingDisposable: ConsumerSingleObserver<*>? = null


    /**
     * BehaviorSubjects replay their latest value to a new observer, so a screen that subscribes
     * after a load still receives it; the PublishSubjects deliver only what is emitted after
     * subscription.
     */
    val bookInfoSubject = BehaviorSubject.create<Book>()
    val chapterSubject = BehaviorSubject.create<SameAuthorBooks>()
    val commentSubject = BehaviorSubject.create<Pagination<Comment>>()
    val ratingSubject = BehaviorSubject.create<NewBook>()
    val collectSubject = BehaviorSubject.create<List<app.book.model.ExtendBookShelf>>()
    val downloadSubject = BehaviorSubject.create<User>()
    /**
     * loadBookDetail emits Done here at the start of every load.
     */
    val refreshSubject = PublishSubject.create<Resource<Any>>()
    /**
     * Raw page-change requests; loadBookDetail passes on only the first one in each 400 ms window,
     * so a burst of taps becomes one handled event.
     */
    val pageChangeSubject = PublishSubject.create<Pair<Int, Comment>>()
    @JvmField
    val pageChangeWithIdSubject = PublishSubject.create<Resource<Pair<Int, Comment>>>()
    val readSubject = BehaviorSubject.create<RewardTopThree>()
    val chapterListSubject = PublishSubject.create<Resource<List<TortBookInfo>>>()
    val chapterRangeSubject = PublishSubject.create<Resource<Triple<Int, Int, Message>>>()
    val loadingSubject = BehaviorSubject.create<Boolean>()
    /**
     * The add to library's result: true when the book was added (UiActionRunnable kind 0), false
     * when it failed with error code -3 (BookDetailDispatcher kind 0).
     */
    val stateSubject = PublishSubject.create<Boolean>()
    val rewardSubject = PublishSubject.create<Resource<ShareInfo>>()
    val finishSubject = PublishSubject.create<Boolean>()
    val errorSubject = PublishSubject.create<Boolean>()
    /** Recommendations the merged forwarder (BookDetailSubjectForwarder, kinds past 2) passes on. */
    @JvmField
    val recommendSubject = PublishSubject.create<Recommend>()
    /** Whether the fetched collection list holds any entry (DetailListConsumer kind 0). */
    @JvmField
    val collectionSubject = BehaviorSubject.create<Boolean>()
    /** The report data fetched for the report click (DetailListConsumer kind 2). */
    @JvmField
    val reportDataSubject = PublishSubject.create<Resource<List<Any?>>>()

    /**
     * Loading starts as soon as the model is built; the Int id is turned into a string and parsed
     * back by loadBookDetail.
     */
    init {
        loadBookDetail(bookId.toString())
    }

    /**
     * Requests comments for bookId with the arguments 5, 1, 1 and publishes the page on
     * commentSubject; any error becomes an empty Pagination, so observers get a value instead of
     * no emission.
     */
    fun loadRecommendBooks() {
        val subscribe = commentRepository.getComments(bookId, 5, 1, 1)
            .onErrorReturn { Pagination(emptyList(), 0, null, null) }
            .doOnSuccess {
                commentSubject.onNext(it)
            }
            .subscribe()
        compositeDisposable.add(subscribe)
    }

    /**
     * Switches the book the later loads ask for; a non-numeric id gives 0, as loadBookDetail does.
     */
    fun updateBookId(bookId: String) {
        // Starts no load and leaves the current subscriptions running; the new id is used by the
        // next status refresh or comment load.
        this.bookId = bookId.toIntOrNull() ?: 0
    }

    /**
     * A null id gives 0, but a non-numeric string makes toInt throw NumberFormatException.
     */
    fun loadBookDetail(bookId: String?) {
        this.bookId = bookId?.toInt() ?: 0
        // Clearing first disposes the previous book's subscriptions, including the page-change
        // handler; without it each reload would add one more throttled handler and stale results
        // could still arrive.
        compositeDisposable.clear()
        refreshSubject.onNext(Resource(ResourceState.Done))
        // The loading flag goes true on subscription and, from this query, false only on error;
        // the success case is turned off by the second query below.
        val loadBookBase = localDataSource.getBookListPage(this.bookId, false)
            .doOnError {
                errorSubject.onNext(true)
                loadingSubject.onNext(false)
            }
            .doOnSuccess {
                bookInfoSubject.onNext(it)
            }
            .toFlowable()
            .doOnSubscribe {
                loadingSubject.onNext(true)
            }
            .subscribe()
        compositeDisposable.add(loadBookBase)
        val disposable = localDataSource.getFoldersByType(this.bookId)
            .doOnNext {
                collectSubject.onNext(it)
            }
            .subscribe()

        compositeDisposable.add(disposable)
        //加载推荐
        loadRecommendBooks()
        //加载翻页
        compositeDisposable.add(
            pageChangeSubject.throttleFirst(400, TimeUnit.MILLISECONDS)
                .doOnNext(BookDetailPairConsumer(this, 0))
                .subscribe()
        )
        // A second subscription to the same book query, to turn the loading flag off when the
        // query succeeds and then load the recommendations.
        compositeDisposable.add(

            localDataSource.getBookListPage(this.bookId, false)
                .doOnSuccess {
                    loadingSubject.onNext(false)
                }
                // the book's recommendations follow it (CallbackDispatcher 1 feeds recommendSubject)
                .flatMap(app.framework.common.ui.activitycenter.CallbackDispatcher(this, 1) as io.reactivex.functions.Function<Book, io.reactivex.SingleSource<Recommend>>)
                .ignoreElement()
                .subscribe()
        )

        // Each emission with an id above 0 refreshes the status and sends true on finishSubject;
        // an id of 0 or below sends false and does not refresh.
        compositeDisposable.add(
            chapterRepository.getLocalBookCount()
                .doOnNext {
                    if (it.id > 0) {
                        refreshBookStatus()
                    }
                }
                .doOnNext {
                    finishSubject.onNext(it.id > 0)
                }
                .subscribe()
        )
        // The status is also loaded once right away, independent of what the count stream emits.
        refreshBookStatus()
        val k = bookInfoRepository.getBookRating(this.bookId)
            .doOnSuccess {
                ratingSubject.onNext(it)
            }
            .subscribe()
        compositeDisposable.add(k)
    }

    fun refreshBookStatus() {
        // Removing the old observer from the composite also disposes it, so two quick refreshes
        // leave only the second request subscribed.
        bookRatingDisposable?.let { compositeDisposable.remove(it) }
        bookRatingDisposable = (bookInfoRepository.getBookStatus(bookId)
            .doOnSuccess {
                readSubject.onNext(it)
            }
            .subscribe() as ConsumerSingleObserver<*>)
            .also { compositeDisposable.add(it) }
    }

    /**
     * Disposes everything still running when the ViewModel's store is cleared.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }


    /**
     * Builds the model in constructor order from AppState; asking for a class not assignable from
     * BookDetailViewModel throws IllegalArgumentException.
     */
    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
                BookDetailViewModel(
                    bookId, AppState.getBookRepository(), AppState.getUserDataRepository(),
                    AppState.getReaderRepository(),
                    AppState.getCommentRepository(),
                    AppState.getSearchRepository(),
                    AppState.getHistoryRepository(),
                ) as T
            } else {
                throw  IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
