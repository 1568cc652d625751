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
    val bookSubject = BehaviorSubject.create<Book>()
    /**
     * BehaviorSubjects replay their latest value to late subscribers. The PublishSubjects below
     * deliver only what arrives after subscribing.
     */
    val recommendSubject = BehaviorSubject.create<Resource<List<EndPageBook>>>()
    val bookClicks = PublishSubject.create<EndPageBook>()
    val refreshTrigger = PublishSubject.create<Int>()
    val followChanges = PublishSubject.create<Resource<Boolean>>()
    val collectChanges = PublishSubject.create<Resource<Boolean>>()
    val couponSubject = PublishSubject.create<Resource<ShareInfo>>()
    val couponClicks = PublishSubject.create<DedicatedData>()
    val statusSubject = PublishSubject.create<LastPageBookInfo>()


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
        val d1=repository.bookList(bookId,false).subscribe(
            {
                statusSubject.onNext(it)
            },
            {
                it.printStackTrace()
            }
        )
        disposables.add(d1)
        val d2=repository.bookSummary(bookId).doOnSuccess {
            recommendSubject.onNext(it)
        }.subscribe()
        disposables.add(d2)
        val d3=repository.bookCover(bookId).doOnSuccess{this.couponSubject.onNext(it)}.subscribe()
        disposables.add(d3)
        // Each refreshTrigger value starts a new couponRecommend call. flatMapSingle lets calls
        // overlap, so results reach couponSubject in completion order.
        val d4=refreshTrigger.flatMapSingle {
            repository.couponRecommend().doOnSuccess {
                couponSubject.onNext(it)
            }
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
}
