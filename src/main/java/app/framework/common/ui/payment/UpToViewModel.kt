/*
 * View model that holds the top-up streams, a per-book count cache and the repositories the
 * fragment uses. Unless entrance is 4, init subscribes a debounced refresh stream to
 * PayTypeFunction, loads the top-up value for each platform into the purchase repository, and then
 * calls refresh once. The value streams are BehaviorSubjects, so a new subscriber immediately gets
 * the latest value. Every subscription is added to disposables, and all of them are disposed in
 * onCleared.
 */
package app.framework.common.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.AppState
import com.elritix.data.BookDataRepository
import com.elritix.data.PurchaseDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class UpToViewModel(
    @JvmField
    val platforms: List<String>,
    val entrance: Int
) : ViewModel() {

    val disposables = CompositeDisposable()
    @JvmField
    val purchaseRepository = AppState.getPurchaseRepository() as PurchaseDataRepository
    val bookRepository = AppState.getBookRepository() as BookDataRepository
    /**
     * A BehaviorSubject replays its latest value, so a fragment subscribing in onAttach gets the
     * current value straight away.
     */
    val upToSubject = BehaviorSubject.create<Int>()
    @JvmField
    val valueChangeSubject = BehaviorSubject.create<Pair<Int, Int>>()
    /**
     * A PublishSubject: only values pushed after a subscriber exists reach the debounce.
     */
    private val refreshSubject = PublishSubject.create<Int>()

    /**
     * Entrance 1 gives "app"; any other value gives "dialog".
     */
    val sourceName by lazy {
        if (entrance == 1) "app" else "dialog"
    }
    @JvmField
    val valueCache = mutableMapOf<Int, Int?>()
    /**
     * Only refresh changes this, setting it back to 0.
     */
    var lastValue = 0

    init {
        if (entrance != 4) {
            // Calls that come less than 250ms apart collapse into one: calls at 0, 100 and 200ms
            // produce a single emission at about 450ms.
            disposables.add(
                refreshSubject.debounce(250, TimeUnit.MILLISECONDS)
                    .flatMapCompletable(PayTypeFunction(this))
                    .subscribe()
            )

            //获取续约游额度
            disposables.add(
                purchaseRepository.getTopUpValue(sourceName)
                    .doOnNext { howMuchYouCanUpToBody ->
                        platforms.forEach { platform ->
                            val countWithPlatform =
                                howMuchYouCanUpToBody.countMap.firstOrNull { it.platform == platform }?.pay
                            // Platforms with no matching entry are skipped; if several entries
                            // match, the first one is used.
                            countWithPlatform?.run {
                                (purchaseRepository as PurchaseDataRepository).setUpToValue(
                                    platform,
                                    this
                                )
                            }
                        }
                    }.subscribe()
            )

            refresh()
        }
    }

    fun refresh() {
        // When the count is zero or less, 0 is emitted only if lastValue was not already 0, and
        // the debounced stream is not triggered.
        if (AppState.count <= 0) {
            if (lastValue != 0) {
                lastValue = 0
                upToSubject.onNext(0)
            }
            return
        }
        refreshSubject.onNext(1)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Passes upToValue to the view model as its entrance.
     */
    class UpToViewModelFactory(
        private val platforms: List<String>,
        private val upToValue: Int
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested class that UpToViewModel cannot be assigned to gets an
            // IllegalArgumentException.
            if (!modelClass.isAssignableFrom(UpToViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            return UpToViewModel(platforms, upToValue) as T
        }
    }

}
