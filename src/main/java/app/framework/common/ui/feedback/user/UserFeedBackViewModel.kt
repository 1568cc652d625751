/*
 * Loads pages of Feed items from the repository and publishes each result, including errors turned
 * into a result, into feedSubject for the fragment to render. Creating the view model starts a
 * load of page 0. Every load's subscription is tracked, so onCleared disposes the loads that are
 * still running.
 */
package app.framework.common.ui.feedback.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.RxMappers
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import app.book.model.Feed
import resource.Resource
import app.data.source.LocalBookSource
import app.state.AppState

class UserFeedBackViewModel(private val repository: LocalBookSource) : ViewModel() {
    /**
     * A BehaviorSubject keeps the latest Resource, so a fragment that subscribes after a load has
     * finished, such as a recreated view, still receives it.
     */
    val feedSubject = io.reactivex.subjects.BehaviorSubject.create<Resource<List<Feed>>>()
    private val disposables = CompositeDisposable()

    init {
        // Loading begins as soon as the factory creates the view model, before any observer
        // subscribes. The BehaviorSubject keeps the result until one does.
        loadPage(0)
    }

    fun loadPage(page: Int) {
        // Each call adds a new subscription, and earlier loads keep running. LIST_TO_RESOURCE_OR_EMPTY_8
        // runs before RxMappers.ERROR_TO_RESULT, so swapping them changes what each one receives.
        val disposable = repository.getLocalBookmarks(page)
            .map(BookDetailOperators.LIST_TO_RESOURCE_OR_EMPTY_8)
            .onErrorReturn(RxMappers.ERROR_TO_RESULT as Function<Throwable, Any?>)
            .doOnSuccess(androidx.room.b_2(this, 15))
            .subscribe()
        // Tracking each load means onCleared disposes every load still in flight.
        disposables.add(disposable)
    }

    /** Loads [page] again (the retry of the feedback list's error view). */
    fun refresh(page: Int) = loadPage(page)

    override fun onCleared() {
        // Clearing disposes all pending loads, so none publishes after the view model is gone.
        disposables.clear()
    }

    class UserFeedBackViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This check passes only for UserFeedBackViewModel or one of its supertypes; any other
            // class throws.
            if (modelClass.isAssignableFrom(UserFeedBackViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return UserFeedBackViewModel(AppState.getUserDataRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
