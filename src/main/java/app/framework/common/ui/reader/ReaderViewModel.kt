/*
 * Int arrays pushed into positionSubject are turned into Singles by RoleCallback, and each result
 * is handed to ActionDispatchConsumer. The subscription lives in disposables until onCleared.
 * Factory builds the model with AppState's benefits repository as its UserInfoSource.
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.Message
import app.data.source.UserInfoSource
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import resource.Resource
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.subjects.PublishSubject

class ReaderViewModel(
    val preferences: UserInfoSource
) : ViewModel() {
    val resultSubject: PublishSubject<Resource<Message>> = PublishSubject.create<Resource<Message>>()

    val disposables: CompositeDisposable = CompositeDisposable()
    @JvmField val positionSubject: PublishSubject<IntArray> = PublishSubject.create<IntArray>()

    init {
        // flatMapSingle subscribes to each inner Single as soon as its array arrives, so results
        // can complete out of order.
        val single = positionSubject.flatMapSingle(androidx.room.RoleCallback(this, 8) as io.reactivex.functions.Function<IntArray, io.reactivex.SingleSource<Any>>)
        disposables.add(
            single.subscribe(ActionDispatchConsumer(this, 8), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }

    override fun onCleared() {
        // Disposing here stops the position pipeline when the ViewModel is destroyed, so no
        // further results reach ActionDispatchConsumer.
        disposables.clear()
    }

    /** One chapter's paragraph comment counts, keyed by paragraph index as text. */
    class Comments(val chapterId: Int, val paragraphCounts: Map<String, Int>)

    class Factory : ViewModelProvider.Factory {

        /**
         * modelClass is ignored: every request yields a ReaderViewModel backed by
         * AppState.getBenefitsRepository().
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ReaderViewModel(
                preferences = AppState.getBenefitsRepository()
            ) as T
        }
    }
}
