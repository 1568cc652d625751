/*
 * Loads a channel's recommendation data as soon as it is constructed. It requests rank info for
 * channelId from RankSource and wraps the result, or a resolved error, in a Resource. That
 * Resource is pushed to stateSubject, a BehaviorSubject, so a late observer still receives the
 * latest state. The subscription is held in disposables and disposed in onCleared.
 */
package app.framework.common.ui.home.channel

import resource.ResourceState
import com.elritix.common.transform.ExceptionTransform
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.book.model.Book
import app.book.model.SubRecommend
import resource.Resource
import app.data.source.RankSource
import app.state.AppState

class ChannelViewModel(val channelId : String, val repository: RankSource) : ViewModel() {

    val disposables = CompositeDisposable()
    @JvmField
    val stateSubject = BehaviorSubject.create<Resource<SubRecommend>>()
    val booksSubject = PublishSubject.create<Resource<List<Book>>>()

    init {
        loadChannel()
    }

    fun loadChannel() {
        disposables.add(
            repository.getRankInfoByName(channelId, null)
            .map { Resource(it) }
            .onErrorReturn {
            val resolved = ExceptionTransform.resolveError(it)
            Resource(ResourceState.ErrorState(resolved.code, resolved.desc))
        }
            .doOnSuccess { stateSubject.onNext(it) }
            .subscribe()
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class ChannelViewModelFactory(val channelId: String): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ChannelViewModel::class.java)) {
                // The factory always supplies AppState.getTaskRepository() as the RankSource, and
                // a request for any other class throws.
                return ChannelViewModel(channelId, AppState.getTaskRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}
