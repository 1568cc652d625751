package app.framework.common.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.BookAndExtension
import app.data.source.BookDataSource
import app.state.AppState
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Books load on creation, and booksSubject replays the latest list to each new subscriber.
 */
class HistoryViewModel(@JvmField val repository: BookDataSource) : ViewModel() {
    val disposables = CompositeDisposable()

    val booksSubject = BehaviorSubject.create<List<BookAndExtension>>()

    val selectAllState = PublishSubject.create<Boolean>()

    init {
        loadBooks()
    }

    fun loadBooks() {
        // Each call adds another subscription, and all of them end in onCleared.
        val d = repository.getAllBooks()
            .doOnNext { books ->
                booksSubject.onNext(books)
            }
            .subscribe()
        disposables.add(d)
    }

    fun deleteSelected(bookIds: Set<Int>, cleanDownload: Boolean) {
        // Deletes run one id at a time on the io scheduler. Only completion of the whole set emits
        // false to selectAllState.
        val d = Completable.fromAction {
            bookIds.forEach { repository.deleteReadLog(it, cleanDownload) }
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete { selectAllState.onNext(false) }
            .subscribe()
        disposables.add(d)
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory only builds HistoryViewModel. Any other class throws.
            if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return HistoryViewModel(
                    AppState.getBookRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
