/*
 * Runs the wallet screen. It inflates fragment_wallet_layout and wires throttled taps on the help
 * icon, top-up button and three history entries, sending the last four through requireLogin to
 * other screens. Each resume pushes a refresh request into the view model, and each User held by
 * its itemSubject goes to ActionDispatchConsumer on the main thread. View-bound subscriptions live
 * in viewDisposables, which is emptied when the view is destroyed. The companion functions let
 * outside code trigger the same tap paths.
 */
package app.framework.common.ui.wallet

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseFragment
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.ui.payment.log.PaymentLogActivity
import app.framework.common.ui.payment.premium.PremiumActivity
import app.framework.common.ui.subscribe.record.SubscribeRecordActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.WalletBinding
import com.jakewharton.rxbinding3.view.clicks
import group.deny.highlight.HighlightImpl
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset
import org.json.JSONObject
import app.shape.DimenUtil
import java.util.concurrent.TimeUnit

class WalletFragment : BaseFragment<WalletBinding>(), ScreenAutoTracker {
    /**
     * ViewModelProvider scoped to this fragment returns the same WalletViewModel across view and
     * configuration recreation; the lazy delegate only defers the lookup until first use.
     */
    val viewModel: WalletViewModel by lazy {
        ViewModelProvider(
            this,
            WalletViewModel.Factory()
        )[WalletViewModel::class.java]
    }
    private val viewDisposables = io.reactivex.disposables.CompositeDisposable()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the pay or history screens; the view
        // model filters these requests and keeps one per 300 ms.
        viewModel.refreshSubject.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!! as WalletBinding) {
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            // Each click stream passes through a 300 ms window and is kept in viewDisposables, so a
            // quick double tap does not open a screen twice.
            viewDisposables.add(
                ivWalletHelp.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        showBalanceTip()
                    }
            )
            viewDisposables.add(
                btnTopUp.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        // The pay screen is opened only inside the requireLogin block. It gets
                        // auto_back false and source_page "wallet" as extras.
                        requireLogin {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    PayActivity::class.java
                                ).apply {
                                    putExtra("auto_back", false)
                                    putExtra("source_page", "wallet")
                                }
                            )
                        }
                    }
            )

            viewDisposables.add(
                llTopupHistory.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        requireLogin {
                            val context = requireContext()
                            context.startActivity(Intent(context, PaymentLogActivity::class.java))
                        }
                    }
            )
            viewDisposables.add(
                llVouchersHistory.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        requireLogin {
                            val context = requireContext()
                            context.startActivity(Intent(context, PremiumActivity::class.java))
                        }
                    }
            )
            viewDisposables.add(
                llMyUnlock.clicks()
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe {
                        requireLogin {
                            SubscribeRecordActivity.start(requireContext())
                        }
                    }
            )
            // itemSubject is a BehaviorSubject, so a fresh view gets the latest User at once.
            // hide() hands out only an Observable, and observeOn moves delivery to the main thread
            // whatever thread the repository emits on.
            viewDisposables.add(
                viewModel.itemSubject.hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActionDispatchConsumer(this@WalletFragment, 20))
            )
        }
    }

    /**
     * Shows the balance tip next to the wallet help icon.
     */
    fun showBalanceTip() {
        // The lambda builds a HighlightParameter anchored to the help icon. It places the tips
        // layout below the icon, aligned to its end edge, with small negative dp margins converted
        // to pixels.
        val balanceTip = {
            val parameter = HighlightParameter()
            parameter.highLightView = (binding!! as WalletBinding).ivWalletHelp
            parameter.tipsViewId = R.layout.pop_wallet_balance_tips_top
            val constraints = Constraints.TopToBottomOfHighlight.plus(Constraints.EndToEndOfHighlight)
            parameter.constraints.clear()
            parameter.constraints.addAll(constraints)
            val offsetX = DimenUtil.dpToPx(-7)
            val offsetY = DimenUtil.dpToPx(-5)
            parameter.marginOffset = MarginOffset(end = offsetY, top = offsetX)
            parameter
        }
        // Each call makes a new HighlightImpl. The tip parameter is added only while it is not
        // released, but show() runs in both cases.
        HighlightImpl(this)
            .run {
                if (!released) {
                    parameters.add(listOf(balanceTip()))
                }

                maskContainer.enableHighlight = false
                maskContainer.interceptBackPressed = true
                show()
            }
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the CompositeDisposable usable, so onViewCreated can
        // add new click subscriptions when the view is recreated.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * The false argument leaves attaching the root to the fragment manager; the binding wraps that
     * inflated root.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WalletBinding.bind(
            inflater.inflate(R.layout.fragment_wallet_layout, container, false)
        )

    /**
     * Together with getScreenUrl, this supplies the ScreenAutoTracker data; both name the screen
     * "wallet".
     */
    override fun getTrackProperties(): JSONObject {
        return e_2.f("\$title", "wallet")
    }

    override fun getScreenUrl(): String {
        return "wallet"
    }

    /**
     * Each function taps a view whose click stream onViewCreated subscribed to. So it acts only
     * between onViewCreated and onDestroyView, still obeys the 300 ms throttle, and throws on
     * binding!! when no binding exists.
     */
    companion object {
        /** A tap on the top-up button: it runs the button's own click chain (login, then the pay screen). */
        @JvmStatic
        fun onClickTopUp(fragment: WalletFragment) {
            (fragment.binding!! as WalletBinding).btnTopUp.performClick()
        }

        /** A tap on the vouchers entry: it runs that entry's own click chain (login, then the premium screen). */
        @JvmStatic
        fun handleClick(fragment: WalletFragment) {
            (fragment.binding!! as WalletBinding).llVouchersHistory.performClick()
        }

        /** A tap on the top-up history entry: it runs that entry's own click chain (login, then the order log). */
        @JvmStatic
        fun onTopUpHistoryClick(fragment: WalletFragment) {
            (fragment.binding!! as WalletBinding).llTopupHistory.performClick()
        }
    }

}
