package app.framework.common.ui.wallet

import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.epoxy_models.MultiActionListener
import com.elritix.data.UserDataRepository
import di.userDataRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.g_2
import io.reactivex.subjects.PublishSubject
import app.book.model.User
import app.data.source.LocalBookSource
import java.util.concurrent.TimeUnit

/**
 * The constructor accepts any LocalBookSource, but init casts it to UserDataRepository; another
 * implementation throws at construction.
 */
class WalletViewModel(private val repository: LocalBookSource) : ViewModel() {
    private val disposables=io.reactivex.disposables.CompositeDisposable()
    val itemSubject = BehaviorSubject.create<User>()
    val refreshSubject=PublishSubject.create<Int>()
    val listSubject = BehaviorSubject.create<List<User>>()

    init {

        this.repository.let {
            it as UserDataRepository
            disposables.add(
                io.reactivex.internal.operators.flowable.e_2(it.localBookCount, itemSubject::onNext, Functions.d).e()
            )
            // Refresh requests pass through a 300 ms timed operator before each one starts its
            // completable work.
            val refreshes = g_2(refreshSubject, MultiActionListener(this, 18))
                .j(300,TimeUnit.MILLISECONDS)
            // Completables are merged with flatMap, so a new refresh starts without waiting for an
            // earlier one to finish.
            disposables.add(ObservableFlatMapCompletableCompletable(refreshes, BookDetailDispatcher(this, 12)).j())

            disposables.add(
                io.reactivex.internal.operators.flowable.e_2(it.localBookList, listSubject::onNext, Functions.d).e()
            )


        }
    }

    override fun onCleared() {

        // Ends the count, list and refresh subscriptions together with the view model.
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                // The factory always supplies userDataRepository, which satisfies the cast in
                // init.
                return WalletViewModel(userDataRepository) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
