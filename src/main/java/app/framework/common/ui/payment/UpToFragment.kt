/*
 * Base fragment that creates an UpToViewModel and turns its two streams into observable fields
 * whose changes call abstract hooks. onAttach subscribes on the main thread, so the view model is
 * created at that point. fetchValue sends a (bookId, count) pair into the view model's value
 * stream, either from the cache or from the chapter download list. A pair only updates the
 * download value when its first element equals the current mUpToValue.
 */
package app.framework.common.ui.payment

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import config.PaymentConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.q_2
import kotlin.properties.Delegates.observable
import app.network.ApiService

abstract class UpToFragment<VB : ViewBinding>(private val upToValue: Int) : BaseFragment<VB>() {

    /**
     * With no argument the value is 3, which the factory passes on as the view model's entrance.
     */
    constructor() : this(3)

    /**
     * Needs a context through requireContext, so it must first be read while attached.
     * "googleplay" is removed only when the list has more than one platform and Play services do
     * not report SUCCESS; a single platform is always kept.
     */
    protected val platforms: List<String> by lazy {
        val list = PaymentConfig.PLATFORMS.toMutableList()
        val playServicesStatus =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        // 没有Google Play服务时移除googleplay
        if (list.size != 1 && playServicesStatus != ConnectionResult.SUCCESS) list.remove("googleplay")
        list
    }

    /**
     * The factory's arguments only matter when the view model is first created for this fragment;
     * later lookups return that same instance.
     */
    val viewModel: UpToViewModel by lazy {
        ViewModelProvider(
            this,
            UpToViewModel.UpToViewModelFactory(platforms, upToValue)
        )[UpToViewModel::class.java]
    }

    /**
     * Both fields start at 0, and their hooks run only when the value actually changes, so a first
     * emission of 0 calls nothing.
     */
    var mUpToValue by observable(0) { _, old, new ->
        if (old != new) onUpToValueChanged(new)
    }

    private var mDownloadValue by observable(0) { _, old, new ->
        if (old != new) onDownloadValueChanged(new)
    }

    abstract fun onUpToValueChanged(upToValue: Int)

    abstract fun onDownloadValueChanged(downloadValue: Int)

    fun hasProducts() =
        !q_2.r(viewModel.purchaseRepository.getTopUpTime())

    /**
     * With update false, a cached count is re-emitted with no request; a missing or null entry
     * falls through to the request. A fetched count is cached and emitted inside doOnSuccess.
     */
    fun fetchValue(bookId: Int, update: Boolean) {
        val model = viewModel
        if (!update) {
            val cached = model.valueCache[bookId]
            if (cached != null) {
                model.valueChangeSubject.onNext(Pair(bookId, cached))
                return
            }
        }
        model.disposables.add(
            (model.bookRepository.session.apiService.service as ApiService)
                .getChapterDownloadList(bookId, 0)
                .map { it.data.size }
                .doOnSuccess { value ->
                    model.valueCache[bookId] = value
                    model.valueChangeSubject.onNext(Pair(bookId, value))
                }
                .subscribe()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        disposables.addAll(
            viewModel.upToSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mUpToValue = it },
            viewModel.valueChangeSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Values for any other bookId are dropped.
                    if (mUpToValue == it.first) mDownloadValue = it.second
                }
        )
    }
}
