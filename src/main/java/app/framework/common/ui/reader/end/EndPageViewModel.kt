package app.framework.common.ui.reader.end

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.ChapterRepository
import resource.Resource
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Book
import app.book.model.DedicatedData
import app.book.model.EndPageBook
import app.book.model.LastPageBookInfo
import app.book.model.ShareInfo
import app.data.source.BookDataSource
import app.data.source.SearchSource
import app.framework.common.CallbackDispatcher
import app.framework.common.ui.library.DeferredActionRunnable

/**
 * Holds the end-of-book state as Rx subjects. Every subscription starts in init and lives in
 * disposables.
 */
class EndPageViewModel(
    val bookId: Int,
    val repository: BookDataSource,
    val pageLoader: SearchSource,
) : ViewModel() {
    /**
     * The cast throws ClassCastException at construction if historyRepository is not a
     * ChapterRepository.
     */
    internal val userStore: ChapterRepository =
        AppState.getHistoryRepository() as ChapterRepository
    val disposables = CompositeDisposable()
    @JvmField val bookSubject = BehaviorSubject.create<Book>()
    /**
     * BehaviorSubjects replay their latest value to late subscribers. The PublishSubjects below
     * deliver only what arrives after subscribing.
     */
    @JvmField val recommendSubject = BehaviorSubject.create<Resource<List<EndPageBook>>>()
    @JvmField val bookClicks = PublishSubject.create<EndPageBook>()
    @JvmField val refreshTrigger = PublishSubject.create<Int>()
    val followChanges = PublishSubject.create<Resource<Boolean>>()
    val collectChanges = PublishSubject.create<Resource<Boolean>>()
    @JvmField val couponSubject = PublishSubject.create<Resource<ShareInfo>>()
    @JvmField val couponClicks = PublishSubject.create<DedicatedData>()
    // Kept for the page that subscribes after the view model has asked (a quick answer came before it)
    @JvmField val statusSubject = BehaviorSubject.create<LastPageBookInfo>()


    class ViewModelFactory(
        val bookId: Int,
    ) : ViewModelProvider.Factory {
        // Always builds an EndPageViewModel for this bookId, whatever modelClass asks for.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return EndPageViewModel(
                bookId,
                AppState.getBookRepository(),
                AppState.getReaderRepository(),
            ) as T
        }
    }


    init {
        subscribe()
    }


    fun subscribe(){
        val d1=repository.getBookSummary(bookId).subscribe(
            {
                statusSubject.onNext(it)
            },
            {
                it.printStackTrace()
            }
        )
        disposables.add(d1)
        // The book the page ends (its models are built on it) reaches bookSubject through EndErrorForwarder kind 0.
        disposables.add(repository.getBook(bookId).subscribe(EndErrorForwarder(this, 0), EndErrorForwarder(this, 1)))
        val d2=bookClicks.toList().doOnSuccess {
            DeferredActionRunnable(this, it, 1).run()
        }.subscribe()
        disposables.add(d2)
        val d3=repository.getBookCover(bookId).doOnSuccess(EndEventForwarder(this, 0)).subscribe()
        disposables.add(d3)
        // Each refreshTrigger value is an offset: the end-page book there is fetched and goes to
        // bookClicks, and the next offset is asked for until the last (CallbackDispatcher 12,
        // EndRetryConsumer). d2 publishes the collected books when bookClicks completes.
        val d4=refreshTrigger.flatMapSingle {
            CallbackDispatcher(this, 12).apply(it) as io.reactivex.Single<Any>
        }.subscribe()
        disposables.add(d4)
        // Clicked books are collected until the click stream completes
        val books= mutableListOf<EndPageBook>()
        val resetLastClickedX=bookClicks.doOnNext {
            books.add(it)
        }
        val setLastClickedX =resetLastClickedX.doOnComplete { books.clear() }.subscribe()
        disposables.add(setLastClickedX)
        // This must run after d4 subscribes, because a PublishSubject drops values that have no
        // subscriber.
        refreshTrigger.onNext(0)
    }


    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
