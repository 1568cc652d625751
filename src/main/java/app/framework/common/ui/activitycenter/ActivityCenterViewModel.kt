/*
 * Turns each submitted query into a background load from the repository and republishes the
 * outcome. Queries enter searchSubject, the search subscription runs the repository call on the io
 * scheduler and wraps it in a ResourceCache, and resultSubject keeps the latest result for
 * observers. The subscription is held in disposables from construction until onCleared.
 */
package app.framework.common.ui.activitycenter

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.book.model.ActAllList
import resource.Resource
import resource.ResourceCache
import app.data.source.UserInfoSource
import app.state.AppState

class ActivityCenterViewModel(@JvmField val repository: UserInfoSource) : ViewModel() {

    /**
     * Builds the model on AppState.getBenefitsRepository(); the unchecked cast holds only when
     * ActivityCenterViewModel is requested.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ActivityCenterViewModel(
                AppState.getBenefitsRepository()
            ) as T
        }
    }

    private val disposables = CompositeDisposable()

    /**
     * PublishSubject keeps no history, so only queries sent after the search subscription exists
     * reach the repository.
     */
    private val searchSubject = PublishSubject.create<String>()

    /**
     * BehaviorSubject replays its latest value, so an observer that subscribes after the first
     * load still receives that result at once.
     */
    val resultSubject = BehaviorSubject.create<ResourceCache>()

    // Each submitted query loads the activity list and publishes the result.
    private val search = searchSubject
        .flatMapSingle { _ ->
            repository.getUserBadge("")
                .map { ResourceCache(it) }
                .onErrorReturn { ResourceCache.error(message = it.message, data = null) }
                .subscribeOn(Schedulers.io())
        }
        .doOnNext { resultSubject.onNext(it) }
        .subscribe()

    /**
     * Property initializers run in order before this block, so search is already subscribed when
     * the first query is sent and the initial load is not lost.
     */
    init {
        disposables.add(search)
        submitQuery("")
    }

    /**
     * Disposing stops the subscription, so loads still in flight no longer publish into
     * resultSubject.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun submitQuery(next: String) {
        searchSubject.onNext(next)
    }
}
