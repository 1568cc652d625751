/*
 * Starts loading one feed's thread as soon as the model is built and exposes results through a
 * BehaviorSubject the fragment observes. The factory supplies the user data repository, and
 * subscriptions go into one CompositeDisposable cleared in onCleared.
 */
package app.framework.common.ui.feedback.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.d_2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import app.data.source.LocalBookSource
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.book.model.ReplyPair
import app.state.AppState
import resource.Resource

class FeedBackDetailViewModel(private val repository: LocalBookSource,
    private val feedId: Int) : ViewModel() {

    val disposables = io.reactivex.disposables.CompositeDisposable()
    val dataSubject: io.reactivex.subjects.BehaviorSubject<Resource<List<ReplyPair>>> = io.reactivex.subjects.BehaviorSubject.create()

    class FeedBackDetailViewModelFactory(private val feedId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts only requests for this class or a supertype; anything else throws.
            return if (modelClass.isAssignableFrom(FeedBackDetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                FeedBackDetailViewModel(AppState.getUserDataRepository(), feedId) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    init {
        loadFeedback()
    }

    fun loadFeedback() {
        // Maps the records through EMPTY_LIST_TO_RESULT, turns an error into a value instead of an
        // error signal, then hands the result to the consumer; each call adds a subscription.
        val flowable = repository.getLocalChapters(feedId)
            .map(RxMappers.EMPTY_LIST_TO_RESULT)
            .onErrorReturn(d_2.h as Function<Throwable, Any?>)
            .doOnSuccess(UiEventConsumer(this, 9) as Consumer<Any?>)
            .subscribe()
        disposables.add(flowable)
    }

    override fun onCleared() {
        // Disposes any pending load while keeping the container reusable.
        disposables.clear()
    }
}
