package retain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.book.model.RetainPayment
import app.network.ApiService
import app.state.AppState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import mapper.ModelMapper

/**
 * The retain offer (a discounted coin pack) the reader may show once the payment dialog closes.
 * reset() fetches the current offer; until it arrives, currentRetainInfo is null and nothing is
 * shown. A failed fetch leaves it null.
 */
class RetainViewModel : ViewModel() {
    /** Whether the offer may still be shown; the reader only ever clears it. */
    var showRetainedBoolean = true

    var currentRetainInfo: RetainPayment? = null

    private val disposables = CompositeDisposable()

    fun reset() {
        showRetainedBoolean = true
        currentRetainInfo = null
        disposables.add(
            (AppState.store.apiService.service as ApiService).getRetainPayment()
                .map(ModelMapper.RETAIN_PAYMENT)
                .subscribeOn(Schedulers.io())
                .subscribe({ currentRetainInfo = it as RetainPayment }, { })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RetainViewModel() as T
    }
}
