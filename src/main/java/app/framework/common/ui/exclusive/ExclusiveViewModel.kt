/*
 * Fetches the ranked book channels for one channelId from RankSource and keeps every subscription
 * in one CompositeDisposable. Construction already starts the first load, so the Factory both
 * builds the model and starts the fetch. Each load maps an empty list and any error into result
 * values and hands every emission to SwitchConsumer before a bare subscribe().
 */
package app.framework.common.ui.exclusive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.book.model.StoreRecommend
import app.book.model.UpdateBookList
import app.data.source.RankSource
import app.framework.common.ui.bookdetail.SwitchConsumer
import app.framework.common.ui.bookdetail.RxMappers
import app.state.AppState

import io.reactivex.subjects.PublishSubject

import resource.Resource

class ExclusiveViewModel(
    val repository: RankSource,
    val channelId: String
) : ViewModel() {
    /**
     * Builds only ExclusiveViewModel, backed by AppState.getTaskRepository(). Any other class throws.
     */
    class Factory(val channelId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ExclusiveViewModel::class.java)) {
                return ExclusiveViewModel(AppState.getTaskRepository(), channelId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * BehaviorSubject replays its latest value to each new subscriber, while resultSubject below,
     * a PublishSubject, sends only later values.
     */
    val channelsSubject =
        io.reactivex.subjects.BehaviorSubject.create<Resource<List<StoreRecommend>>>()
    val resultSubject =
        PublishSubject.create<Resource<UpdateBookList>>()

    init {
        loadChannels(false)
    }

    fun loadChannels(loadMore: Boolean) {
        // onErrorReturn turns a failure into a value, so the stream never reaches the empty
        // subscribe() as onError and needs no error handler.
        disposables.add(repository.getRankBooksByName(channelId, null, loadMore)
            .map(RxMappers.EMPTY_LIST_TO_RESULT)
            .onErrorReturn(RxMappers.ERROR_TO_RESULT)
            .doOnNext(SwitchConsumer(this, 5))
            .subscribe())
    }

    /** Drops the requests still in flight, so the old list cannot land after a reload. */
    fun resetChannels() {
        // clear(), unlike dispose(), leaves the composite usable, so loadChannels can add new
        // requests afterwards.
        disposables.clear()
    }

    override fun onCleared() {
        // Stops any pending request once the ViewModel is cleared.
        disposables.clear()
    }
}
