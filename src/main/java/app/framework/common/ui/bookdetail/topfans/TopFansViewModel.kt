/*
 * Loads a book's reward ranking and publishes it through rewardsSubject. Because that is a
 * BehaviorSubject, a subscriber that attaches later still receives the latest result. Loading
 * starts in init and runs again on each loadRewards call. A success is wrapped in a Resource, and
 * an error becomes ErrorState with a code and a description. Request subscriptions are kept in
 * disposables and cleared when the view model is cleared.
 */
package app.framework.common.ui.bookdetail.topfans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import app.book.model.BookReward
import app.data.source.BookDataSource
import resource.Resource
import resource.ResourceState
import app.state.AppState

class TopFansViewModel(
    private val bookId: Int,
    private val api: BookDataSource,
) : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()
    var rewardsSubject = BehaviorSubject.create<Resource<List<BookReward>>>()

    init {
        loadRewards()
    }

    /**
     * Supplies the book id and the repository from AppState. A request for any other ViewModel
     * class throws IllegalArgumentException.
     */
    class Factory(private val bookId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TopFansViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TopFansViewModel(bookId, AppState.getBookRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun loadRewards() {
        api.getBookTag(bookId)
            .run {
                map {
                    // A null list from the response becomes an empty list, so subscribers never
                    // receive null data from here.
                    it.list ?: emptyList()
                }
            }.subscribe({
                rewardsSubject.onNext(Resource(it))
            }, {
                val error = kotlin.jvm.internal.q_2.w(it)
                rewardsSubject.onNext(Resource(ResourceState.ErrorState(error.code, error.desc)))
            })
            .also {
                disposables.add(it)
            }
    }

    override fun onCleared() {
        // Disposes requests still in flight, so no result reaches rewardsSubject after the view
        // model is gone.
        disposables.clear()
    }
}
