/*
 * Loads a book's statistics from BookDataSource and republishes the outcome on a PublishSubject,
 * so a screen calls fetchDetail and reads results through observeDetail. A success is wrapped as a
 * Resource of the Score. A failure becomes a Resource in the Error state. Every subscription is
 * held in one CompositeDisposable that is cleared when the ViewModel is cleared.
 */
package app.framework.common.ui.bookdetail

import app.data.source.BookDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import resource.Resource
import resource.ResourceState
import app.state.AppState
import app.book.model.Score
import io.reactivex.Observable

/**
 * 书籍详情页面 ViewModel
 */
class BookDetailAuthViewModel(
    val repository: BookDataSource,
) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * A PublishSubject replays nothing, so a result emitted before the observer subscribes is lost
     * to that observer.
     */
    @JvmField
    val itemSubject = PublishSubject.create<Resource<Score?>>()
    val messageSubject = PublishSubject.create<Resource<String>>()

    fun observeDetail(): Observable<Resource<Score?>> =
        androidx.constraintlayout.core.widgets.analyzer.e_2.b(itemSubject, itemSubject)

    fun fetchDetail(bookId: Int) {
        val disposable = repository.getBookStats(bookId)
            .doOnSuccess { itemSubject.onNext(Resource(it)) }
            .doOnError {
                // The Throwable itself is not forwarded; only the code and desc read from the
                // resolved value reach observers.
                val error = kotlin.jvm.internal.q_2.w(it)
                itemSubject.onNext(Resource(ResourceState.Error(error.code, error.desc)))
            }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(BookDetailAuthViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return BookDetailAuthViewModel(
                    repository = AppState.getBookRepository(),
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
