/*
 * Holds wallet state taken from the repository cast to UserDataRepository. itemSubject gets each
 * non-null User from getLocalBookCount, and listSubject gets each list from getLocalBookList; as
 * BehaviorSubjects, both replay their latest value to late subscribers. Refresh requests pass the
 * CloudBookMapper filter and a 300 ms throttleFirst, then BookDetailDispatcher turns each into a
 * Completable that is run. All subscriptions are made in init and cleared in onCleared.
 */
package app.framework.common.ui.wallet

import io.reactivex.CompletableSource
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.CloudBookMapper
import com.elritix.data.UserDataRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import app.book.model.User
import app.data.source.LocalBookSource
import app.state.AppState
import java.util.concurrent.TimeUnit

class WalletViewModel(val repository: LocalBookSource) : ViewModel() {
    private val disposables=io.reactivex.disposables.CompositeDisposable()
    val itemSubject = BehaviorSubject.create<User>()
    val refreshSubject=PublishSubject.create<Int>()
    val listSubject = BehaviorSubject.create<List<User>>()

    init {

        this.repository.let {
            // This cast throws ClassCastException for any other LocalBookSource; Factory passes
            // AppState.getUserDataRepository().
            it as UserDataRepository
            disposables.add(
                it.getLocalBookCount().subscribe({ user -> user?.let { u -> itemSubject.onNext(u) } }, Functions.ON_ERROR_MISSING)
            )
            val refreshes = refreshSubject.filter(CloudBookMapper(this, 18))
                .throttleFirst(300,TimeUnit.MILLISECONDS)
            // flatMapCompletable lets refresh Completables overlap, and throttleFirst drops
            // requests that arrive within 300 ms after an accepted one.
            disposables.add(refreshes.flatMapCompletable { BookDetailDispatcher(this, 12).apply(it) as CompletableSource }.subscribe())

            disposables.add(
                it.getLocalBookList().subscribe(listSubject::onNext, Functions.ON_ERROR_MISSING)
            )


        }
    }

    override fun onCleared() {

        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                return WalletViewModel(AppState.getUserDataRepository()) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
