/*
 * Loads the home page's recommend sections for one pageType into a BehaviorSubject, starting as
 * soon as the view model is built. Each Rx chain turns values and errors into Resource results and
 * keeps its Disposable in disposables. HomeLoadMoreListener also adds to disposables, so reset and
 * onCleared drop its requests too. ViewModelFactory supplies the repository from AppState.
 */
package app.framework.common.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.RxMappers
import com.elritix.data.UserDataRepository
import io.reactivex.subjects.PublishSubject
import app.book.model.Book
import app.book.model.StoreRecommend
import resource.Resource
import app.data.source.RankSource
import app.state.AppState

class HomeViewModel(
    val repository: RankSource,
    private val pageType: Int,
) : ViewModel() {
    /**
     * clear is used on this, not dispose, so it stays usable and loadBooks can subscribe again
     * after reset.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Construction throws ClassCastException unless AppState.getUserDataRepository() is a
     * UserDataRepository.
     */
    private val userDataRepository = AppState.getUserDataRepository() as UserDataRepository
    /**
     * A BehaviorSubject replays the latest result, so a view that subscribes after the first load
     * still receives it.
     */
    val bookListSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<StoreRecommend>>>()
    @JvmField
    val recommendSubject = PublishSubject.create<Resource<List<Book>>>()

    init {
        loadBooks()
    }

    /**
     * refresh is passed to getRankBooks as is. Earlier requests are not cancelled here, only by
     * reset or onCleared, and errors arrive as a Resource and do not end the stream.
     */
    fun loadBooks(refresh: Boolean = false) {
        val disposable = repository
            .getRankBooks(
                pageType,
                refresh,
                0
            )
            .map(RxMappers.VALUE_TO_RESULT)
            .onErrorReturn(RxMappers.ERROR_TO_RESULT)
            .doOnNext { bookListSubject.onNext(it as Resource<List<StoreRecommend>>) }
            .subscribe()
        disposables.add(disposable)
    }

    /** Drops the requests still in flight, so an older page cannot land after a reload. */
    fun reset() {
        disposables.clear()
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Builds HomeViewModel with AppState.getTaskRepository() and the given pageType. Any class that
     * HomeViewModel cannot be assigned to throws IllegalArgumentException.
     */
    class ViewModelFactory(private val pageType: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                return HomeViewModel(
                    repository = AppState.getTaskRepository(),
                    pageType = pageType
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
