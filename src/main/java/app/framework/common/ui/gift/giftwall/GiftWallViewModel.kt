/*
 * Loads a book's gift rewards page by page from BookDataSource and publishes them to the UI
 * through two BehaviorSubjects: one for list pages and one for page states. The page state is
 * always emitted before the matching list, and a first page (pageNum 0) and later pages are
 * reported differently on empty results and on errors. Factory builds it with the app's book
 * repository.
 */
package app.framework.common.ui.gift.giftwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.payment.log.PageState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import app.book.model.BookReward
import app.data.source.BookDataSource
import app.state.AppState

class GiftWallViewModel(val bookId: Int, val repository: BookDataSource) : ViewModel()  {

    private val disposables = CompositeDisposable()

    /**
     * Being a BehaviorSubject, it hands the latest state to each new subscriber, for example after
     * the view is recreated.
     */
    var pageStateSubject = BehaviorSubject.create<PageState>()

    var listSubject = BehaviorSubject.create<List<BookReward>>()

    init {
        // The first page is requested at construction, so the data is usually on its way before
        // the fragment subscribes.
        loadPage(0)
    }

    fun loadPage(pageNum: Int) {
        disposables += (repository.getBookPage(bookId, pageNum) as io.reactivex.Single<List<BookReward>>)
            .filter {
                if (it.isEmpty()) {
                    if (pageNum == 0) {
                        pageStateSubject.onNext(PageState.PageEmpty)
                    } else {
                        pageStateSubject.onNext(PageState.PageError(true))
                    }
                } else {
                    pageStateSubject.onNext(PageState.PageLoaded)
                }
                true
            }
            .subscribe({
                listSubject.onNext(it)
            }, {
                // A failed first page asks for the full error view; a failed later page asks only
                // for the load-more failure.
                if (pageNum == 0) {
                    pageStateSubject.onNext(PageState.PageError(false))
                } else {
                    pageStateSubject.onNext(PageState.PageError(true))
                }
            })
    }

    override fun onCleared() {
        // Drops pending requests so no results are pushed after the view model is gone.
        disposables.clear()
    }

    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(GiftWallViewModel::class.java)) {
                return GiftWallViewModel(
                    bookId,
                    AppState.getBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
