package app.framework.common.ui.subscribe.record

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.book.model.CostBook
import resource.Resource
import resource.ResourceState
import app.data.source.BookListSource
import app.state.AppState

/**
 * View model of subscribe record UI.
 *
 * @property repository book list repository.
 */
class SubscribeRecordViewModel(private val repository: BookListSource) : ViewModel() {
    /**
     * Holds every page-load subscription made by loadPage.
     */
    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * State of UI.
     */
    val stateSubject = BehaviorSubject.create<Resource<List<CostBook>>>()

    init {
        // Construction starts the first load at page 0, so observers of stateSubject get data
        // without calling loadPage.
        loadPage(0)
    }

    /**
     * Load data with the given page, it will post to [stateSubject].
     */
    fun loadPage(page: Int) {
        // A Done state is pushed before the request is built, so every call emits at least once
        // before the page result arrives.
        stateSubject.onNext(Resource(ResourceState.Done))

        // The page arrives as Done with its rows and a failure as the bare Error, the two states
        // the records screen reads (as the chapter records' view model sends them).
        val request = repository.getBookList(page)
            .map { Resource(ResourceState.Done, it) }
        val disposable = request.onErrorReturn { Resource(ResourceState.Error, throwable = it) }
            .subscribe(ActionDispatchConsumer(this, 19))
        // Each call adds another subscription; loads of earlier pages keep running alongside later
        // ones.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Factory for creating [SubscribeRecordViewModel] instance.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A request for this class or any supertype of it succeeds; every other class throws.
            if (modelClass.isAssignableFrom(SubscribeRecordViewModel::class.java)) {
                return SubscribeRecordViewModel(AppState.getConfigRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
