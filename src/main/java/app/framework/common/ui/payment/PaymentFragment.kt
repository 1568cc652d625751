/*
 * Shows a two-column grid of purchasable products and acts as the payment listener for every
 * platform's payment client. In onViewCreated it builds the Epoxy controller, list, state helper,
 * toolbar and a local broadcast receiver, then subscribes to the view model's Rx subjects on the
 * main thread to drive dialogs, page state and product data. Purchase and restore callbacks turn
 * completed purchases into CompleteOrder values pushed into the view model's completeOrderSubject,
 * and report results to analytics. Shared mutable state (pendingProduct, pendingSkus,
 * restoredSkus, restoreCount, currPlatform) links the callbacks, so currPlatform must be assigned
 * in onViewCreated before any callback reads it.
 */
package app.framework.common.ui.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.widgets.DefaultStateHelper
import billing.PaymentListener
import app.payment.platform.PlatformHub
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.storyteller.app.R
import app.ui.binding.ProductListBinding
import com.elritix.domain.model.PurchaseProduct
import config.PaymentConfig
import app.dialog.LoadingDialog
import group.deny.app.analytics.AnalyticsTracker as FbAnalytics
import group.deny.app.analytics.SensorsAnalytics
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.book.model.PaymentChannel
import org.json.JSONObject
import model.ActionNotice as ConsumeResult
import model.ActionResult as PurchaseResult
import model.PurchaseDetails as PurchaseSku
import billing.ProductLabel as SkuDetail
import resource.ResourceState
import app.ui.StatusBarUtils
import java.util.concurrent.atomic.AtomicInteger

class PaymentFragment : BaseFragment<ProductListBinding>(), PaymentListener, ScreenAutoTracker {

    companion object

    private val autoBack by lazy { arguments?.getBoolean("auto_back") ?: false }

    /**
     * Defaults to "0" when there are no arguments or no "source" key; passed to the view model
     * factory and to purchase logging.
     */
    val source: String by lazy { arguments?.getString("source") ?: "0" }

    /**
     * Empty when absent; sent with the view_purchase event and with restored-purchase tracking.
     */
    val sourcePage: String by lazy { arguments?.getString("source_page") ?: "" }

    private val paymentLoadingDialog by lazy { PaymentLoadingDialog(requireContext()) }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Built on first access with this fragment as the listener, one client per platform name; each
     * client observes the fragment lifecycle. First access also resolves platforms, which needs an
     * attached context.
     */
    val paymentClients: Map<String, IPaymentClient> by lazy {
        PlatformHub.createPayments(requireContext(), this, platforms).also {
            it.values.forEach { client -> lifecycle.addObserver(client) }
        }
    }

    val loadingDialog by lazy { LoadingDialog(requireContext()) }

    fun loadingDialog() = loadingDialog

    val requestCounter = AtomicInteger(0)

    /**
     * Creating the factory reads paymentClients, source and platforms, so the first access builds
     * all three. ViewModelProvider returns the stored instance for this fragment if one already
     * exists.
     */
    val viewModel by lazy {
        ViewModelProvider(this, PaymentViewModel.PaymentViewModelFactory(paymentClients as MutableMap<String, IPaymentClient>, source, platforms))
            .get(PaymentViewModel::class.java)
    }
    private lateinit var stateHelper: DefaultStateHelper

    /**
     * onConsumeResult reads price and currency from the entry keyed by the consumed sku; a missing
     * or null entry skips purchase logging.
     */
    val productsById = linkedMapOf<String, SkuDetail?>()
    /**
     * Collects restore results across platforms until each platform has reported; cleared after
     * every complete batch.
     */
    private val restoredSkus = mutableListOf<PurchaseSku>()
    /**
     * True only while a restore started from the toolbar menu is running; decides whether an empty
     * restore shows a dialog.
     */
    var restoring: Boolean = false
    /**
     * Number of onRestoreResult calls in the current batch, compared with platforms.size.
     */
    private var restoreCount = 0
    /**
     * Restored purchases still awaiting result tracking; reportPurchaseResult removes the matching
     * entry.
     */
    private val pendingSkus = mutableListOf<PurchaseSku>()
    lateinit var controller: PaymentController
    private val saViewModel: SensorReportViewModel by lazy {
        ViewModelProvider(
            this,
            SensorReportViewModel.ViewModelFactory()
        ).get(SensorReportViewModel::class.java)
    }
    /**
     * Set by the broadcast receiver and consumed in onResume, so the reload runs only once the
     * page is resumed.
     */
    private var needsRefresh = false
    /**
     * Non-null means a purchase is being tracked; reportPurchaseResult treats null as a restored
     * purchase.
     */
    var pendingProduct: PurchaseProduct? = null
    /**
     * Set to platforms[0] in onViewCreated and replaced by each successful channel emission;
     * reading it earlier throws.
     */
    lateinit var currPlatform: String
    var selectedChannel: PaymentChannel? = null
    @JvmField
    val channelList = ArrayList<PaymentChannel>()

    /**
     * Searched by productId in reportPurchaseResult; a sku not found there ends tracking silently.
     */
    private val totalProductList: MutableList<PurchaseProduct> by lazy {
        mutableListOf()
    }

    /**
     * Play services are checked only when more than one platform is configured. Example:
     * ["googleplay", "huawei"] with services unavailable gives ["huawei"], while ["googleplay"]
     * alone is kept. The size sets how many restore reports make one batch.
     */
    private val platforms: List<String> by lazy {
        val servicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val platforms = PaymentConfig.PLATFORMS.toMutableList()
        if (platforms.size != 1 && servicesStatus != ConnectionResult.SUCCESS) {
            platforms.remove("googleplay")
        }
        platforms
    }

    /**
     * Only sets a flag; the page reloads in onResume.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // refresh recharge page
            needsRefresh = true
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductListBinding =
        ProductListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the page view with the page the user came from.
        val properties = JSONObject().put("source_page", sourcePage)
        SensorsAnalytics.sensorsDataApi?.track("view_purchase", properties)
        controller = PaymentController().apply {
            setOnEpoxyItemClickedListener(PaymentItemClickListener(this@PaymentFragment))
            // Every banner visibility change is logged to both analytics services, always with
            // position "23".
            setOnBannerItemVisibleChangeListener { bannerType, bannerId, bannerPosition, visible,
                                                   eventId, groupId ->
                FbAnalytics.mFbLogger.logEvent(
                    "event_banner_show",
                    bundleOf("position" to "23", "event_id" to bannerId)
                )
                saViewModel.reportBanner(bannerType, bannerId, bannerPosition, visible, eventId, groupId)
            }
            // When the controller reports that a limit has finished, the page is requested again.
            limitFinishListener = {
                // refresh recharge page
                viewModel.refresh()
            }
        }
        epoxyVisibilityTracker.apply {
            // An item counts as an impression once 75 percent of it is visible.
            partialImpressionThresholdPercentage = 75
            attach(binding!!.productList)
        }
        binding!!.productList.run {
            // Removing the animator means product updates redraw without change animations.
            itemAnimator = null
            // Two columns; the controller's span lookup decides how many of them each item takes.
            layoutManager = GridLayoutManager(
                requireContext(), 2
            ).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            adapter = controller.adapter
            addItemDecoration(PaymentItemDecoration())
        }
        // Tied to the view lifecycle; the error state's retry action reloads the page.
        stateHelper = DefaultStateHelper(binding!!.productPageState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.page_retry)) {
                viewModel.refresh()
            }
        }
        // Registered here and unregistered in onDestroyView, matching the view's lifetime; only
        // this one action sets needsRefresh.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                broadcastReceiver,
                IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
            )
        binding!!.toolbar.run {
            inflateMenu(R.menu.google_play_billing_menu)
            // Any menu item starts a restore; restoring is set first so an empty result can show
            // the no-result dialog.
            setOnMenuItemClickListener {
                restoring = true
                viewModel.restorePurchases()
                true
            }
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
        // Default platform until the channel subject delivers a choice.
        currPlatform = platforms[0]
        addDisposable {
            viewModel.channelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    if (resource.state == ResourceState.Loading) {
                        // The payment dialog is shown while loading and dismissed on every other
                        // state.
                        paymentLoadingDialog.show()
                    } else {
                        paymentLoadingDialog.dismiss()
                    }
                    if (resource.state == ResourceState.Success) {
                        val pair = resource.data
                        pair?.let {
                            // "first" 是要使用的渠道
                            currPlatform = pair.first
                            controller.updateCurrentChannel(pair.second)
                            // "second" 是用户选择的渠道
                            selectedChannel = channelList.find { channel -> channel.channelName == pair.second }
                            // The restore menu item is visible only for the googleplay and huawei
                            // platforms.
                            binding!!.toolbar.menu.getItem(0).apply {
                                isVisible = currPlatform == "googleplay" || currPlatform == "huawei"
                            }
                        }
                    }
                }
                .subscribe()
        }
        addDisposable {
            viewModel.productListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channels ->
                    ChannelsLoadedAction.onChannelsLoaded(this, channels)
                }
                .subscribe()
        }
        disposables.add(
            viewModel.skuWrappersSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    when (resource.state) {
                        ResourceState.Loading -> stateHelper.showLoading()
                        ResourceState.Success -> {
                            // Success with null data counts as empty, yet the products are still
                            // handed to the controller together with channelList.
                            val groups = resource.data.orEmpty()
                            if (groups.isEmpty()) stateHelper.showEmpty() else stateHelper.showContent()
                            controller.setProducts(channelList, groups)
                        }
                        else -> stateHelper.showError()
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.orderStateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    if (resource.state == ResourceState.Loading) {
                        // Separate dialog from the payment one, shown only while an order is
                        // loading.
                        loadingDialog.show()
                    } else {
                        loadingDialog.dismiss()
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.userInfoSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PaymentDialogConsumer(this, 1))
                .subscribe()
        )
        disposables.add(
            viewModel.channelListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { orders ->
                    if (orders.isNotEmpty()) {
                        viewModel.refresh()
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.bannerSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { account -> controller.setActBanner(account) }
        )
    }

    override fun onDestroyView() {
        // Unregistered before super so the context is still available.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After any activity result the huawei client, or google_huawei if no huawei client
        // exists, is disconnected; neither present means nothing happens.
        super.onActivityResult(requestCode, resultCode, data)
        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.disconnect()
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { StatusBarUtils.setLightStatusBar(it, true) }

        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.connect()

        if (needsRefresh) {
            // The balance is fetched again before the page reloads, so the reload shows the new one.
            viewModel.purchaseRepository.refreshBalance()
            viewModel.refresh()
            needsRefresh = false
        }
    }

    override fun onConsumeResult(result: ConsumeResult) {
        // Results arriving after the fragment is detached are ignored; only a successful consume
        // logs a purchase.
        if (!isAdded) return
        if (result.status == ActionStatus.SUCCESS) {
            productsById[result.sku]?.let {
                val price = it.priceAmountMicros
                val currency = it.currencyCode
                FbAnalytics.logPurchase(
                    price,
                    currency,
                    source
                )
            }
        }
    }

    override fun onRestoreResult(restoreSkus: List<PurchaseSku>) {
        // Example with two platforms: the first call makes the count 1 and stores its skus; the
        // second makes it 2, adds its skus and processes the whole batch.
        restoreCount++
        // Wait until every platform has reported its restored purchases
        if (restoreCount == platforms.size) {
            restoredSkus += restoreSkus
            // Restored purchases are kept so reportPurchaseResult can later track them as
            // restores.
            pendingSkus += restoredSkus

            if (restoredSkus.isEmpty()) {
                if (restoring) showNoResult()
            } else {
                val skus = ArrayList<PurchaseSku>()
                skus.addAll(restoredSkus.toList())
                // Each restored purchase becomes a CompleteOrder carrying the package name, sku,
                // token, order id and "googleplay" or "huawei".
                skus.forEach { viewModel.completeOrderSubject.onNext(CompleteOrder(requireContext().packageName, it.sku, it.purchaseToken, it.orderId, if (it.isGooglePlay) "googleplay" else "huawei")) }
            }
            // Reset so the next restore starts a new batch.
            restoring = false
            restoredSkus.clear()
            restoreCount = 0
        } else {
            restoredSkus += restoreSkus
        }
    }

    override fun onClientReady() {
    }

    // 恢复购买无结果
    private fun showNoResult() {
        // Shown only when a restore the user started returns nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.dialog_text_error_no_content)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(R.string.dialog_text_restore_title)
            .create()
            .show()
    }

    override fun onPurchaseResult(result: PurchaseResult) {
        when (result.status) {
            ActionStatus.SUCCESS -> {
                // A success without purchase details is dropped.
                val purchase = result.purchase ?: return
                viewModel.completeOrderSubject.onNext(CompleteOrder(requireContext().packageName, purchase.sku, purchase.purchaseToken, purchase.orderId, if (purchase.isGooglePlay) "googleplay" else "huawei"))
            }
            ActionStatus.USER_CANCEL -> {
                val sku = result.sku
                if (!isAdded) return
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                if (sku.isNotEmpty()) {
                    // The current client's channel name is used, or "googleplay" when no client
                    // matches; the unfinished order is cleared on the io scheduler.
                    val platform = paymentClients[currPlatform]?.getChannelName() ?: "googleplay"
                    Completable.fromAction { viewModel.clearUnfinishedOrder(sku, platform) }
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
                // Cleared so no completion is tracked for the cancelled product.
                pendingProduct = null
            }
            ActionStatus.NOT_LOGIN -> {
            }
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT)
                    .show()
                // Starts a restore without setting restoring, so an empty result shows no dialog.
                viewModel.restorePurchases()
            }
            // Unknown and any other status both show the error dialog and report failure.
            ActionStatus.UNKNOWN_ERROR -> showPurchaseError(result.sku, result.reason, result.message)
            else -> {
                showPurchaseError(result.sku, result.reason, result.message)
            }
        }
    }

    private fun showPurchaseError(sku: String, reason: String, errorMsg: String?) {
        if (!isAdded) return
        // Dismisses the order dialog before showing the error; a null message falls back to the
        // generic text.
        loadingDialog.dismiss()
        val message = errorMsg ?: getString(R.string.dialog_text_error_other)
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        reportPurchaseResult(sku, false, reason)
    }

    /**
     * With no pendingProduct the sku is tracked as a restored purchase, which needs it in both
     * pendingSkus and totalProductList, otherwise nothing is sent. Price 499 becomes 4.99;
     * non-numeric coin or premium counts become 0. Any platform name containing "huawei", such as
     * "google_huawei", reports "huawei".
     */
    private fun reportPurchaseResult(sku: String, success: Boolean, reason: String) {
        if (pendingProduct == null) {
            val purchase = pendingSkus.firstOrNull { it.sku == sku } ?: return
            pendingSkus.remove(purchase)
            val product = totalProductList.firstOrNull { it.productId == sku } ?: return
            val channel = if (currPlatform.contains("huawei")) "huawei" else "googleplay"
            SensorsAnalytics.trackRestoredPurchase(
                product.coinNum.toIntOrNull() ?: 0,
                product.priceValue / 100f,
                product.premium.toIntOrNull() ?: 0,
                product.productId,
                success,
                channel,
                "1",
                sourcePage,
                reason
            )
            return
        }
        // Tracks a normal purchase and clears pendingProduct so the next result is not counted
        // twice.
        SensorsAnalytics.trackCompletePurchase(success, reason)
        pendingProduct = null
    }

    /** Tracks an order's completion; reason is the error code as text, null on success. */
    fun trackPayResult(sku: String, success: Boolean, reason: String?) =
        reportPurchaseResult(sku, success, reason ?: "")

    /**
     * Screen name reported to the analytics auto tracker.
     */
    override fun getScreenUrl(): String = "pay"

    override fun getTrackProperties(): JSONObject =
        JSONObject().apply {
            // The escaped dollar makes the key the literal "$title".
            put("\$title", "pay")
        }

}
