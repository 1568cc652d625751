/*
 * Shows a bottom-docked payment dialog that buys one product, chosen through fragment arguments,
 * with a payment platform client. Arguments are read lazily. The platform list, filtered by Play
 * services availability, feeds PlatformHub clients that follow this fragment's lifecycle and a
 * fragment-scoped PaymentViewModel. onViewCreated connects the view model's subjects to
 * main-thread consumers, and PaymentListener callbacks turn purchase outcomes into toasts, an
 * error dialog, order verification or re-queries. startPurchase records the chosen product and
 * logs a start event. finishPurchase then logs a completion event or, for a matching pending
 * restore, a restored-purchase event.
 */
package app.framework.common.ui.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseDialogFragment
import app.framework.common.widgets.DefaultStateHelper
import com.google.android.gms.common.GoogleApiAvailability
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.storyteller.app.R
import app.ui.binding.DirectPaymentBinding
import com.elritix.domain.model.PurchaseProduct
import group.deny.app.analytics.SensorsAnalytics
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger
import billing.PaymentListener
import app.payment.platform.PlatformHub
import app.book.model.PaymentOrder as PaymentInfo
import billing.ProductLabel
import model.ActionResult as PurchaseResult
import model.PurchaseDetails as RestoreSku
import config.PaymentConfig
import timber.log.Timber

/**
 * The fragment is its own PaymentListener: it passes itself to PlatformHub.createPayments, so the
 * clients report results back through onPurchaseResult and onRestoreResult.
 */
@SensorsDataIgnoreTrackAppViewScreen
class DirectPaymentFragment : BaseDialogFragment<DirectPaymentBinding>(), PaymentListener {

    companion object {}

    /** The dialog sets itself up in onViewCreated. */
    override fun initView() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DirectPaymentBinding {
        // The layout is inflated with attachToRoot false and then bound, so the dialog machinery
        // attaches the root view itself.
        return DirectPaymentBinding.bind(inflater.inflate(R.layout.fragment_direct_payment_layout, container, false))
    }

    var selectedProduct: PurchaseProduct? = null

    /**
     * The JvmName annotations keep these property getters from clashing on the JVM with the
     * explicit getSkuId, getPaymentChannel, getPaymentType and getTotalProductList functions
     * below.
     */
    @get:JvmName("totalProductListLazy")
    private val totalProductList: List<PurchaseProduct> by lazy { ArrayList<PurchaseProduct>() }
    var needsRefresh = false

    private val platforms: List<String> by lazy {
        // The first access calls requireContext, so this list, and paymentClients and viewModel
        // that read it, must not be touched before the fragment is attached.
        val playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        // For example, PLATFORMS [googleplay, huawei] with Play services unavailable gives
        // [huawei]. A single-entry list is kept as it is, even if that entry is googleplay.
        val supportedPlatforms: MutableList<String> = PaymentConfig.PLATFORMS.toMutableList()
        // Drop Google Play when Play services are not available and other platforms remain
        if (supportedPlatforms.size != 1 && playServicesStatus != 0) {
            supportedPlatforms.remove("googleplay")
        }
        supportedPlatforms
    }
    val source: String? by lazy { arguments?.getString("source") }
    private val sourcePage: String by lazy { arguments?.getString("source_page") ?: "" }
    @get:JvmName("skuIdArgument")
    private val skuId: String by lazy { arguments?.getString("sku_id") ?: "" }
    @get:JvmName("paymentChannelArgument")
    val paymentChannel: String by lazy { arguments?.getString("payment_channel") ?: "" }
    @get:JvmName("paymentTypeArgument")
    private val paymentType: String by lazy { arguments?.getString("payment_type") ?: "" }
    /**
     * The default of 1 applies both when the key is missing and when there are no arguments at
     * all. It later becomes the order quantity and the analytics purchaseType.
     */
    private val orderType: Int by lazy { arguments?.getInt("order_type", 1) ?: 1 }
    private val price: String by lazy { arguments?.getString("price") ?: "" }
    private val currencyCode: String by lazy { arguments?.getString("currency_code") ?: "US" }
    private val eventId: String? by lazy { arguments?.getString("event_id") }
    private val eventType: String? by lazy { arguments?.getString("event_type") }
    private val countryCode: String by lazy { arguments?.getString("country_code") ?: "" }

    /**
     * Each client is added as a lifecycle observer, so it receives this fragment's lifecycle
     * events from its first access onward.
     */
    val paymentClients: Map<String, IPaymentClient> by lazy {
        val clients = PlatformHub.createPayments(requireContext(), this, platforms)
        for (client in clients.values) {
            lifecycle.addObserver(client)
        }
        clients
    }

    private var stateHelper: DefaultStateHelper? = null

    /** What the list callbacks (ActionDispatchConsumer) read of this screen. */
    fun getSkuId(): String = skuId

    fun getPaymentChannel(): String = paymentChannel

    fun getPaymentType(): String = paymentType

    /**
     * The cast works because the lazy value is an ArrayList, so callers fill the same list that
     * finishPurchase searches.
     */
    fun getTotalProductList(): MutableList<PurchaseProduct> = totalProductList as MutableList<PurchaseProduct>

    /** The state helper, which exists once the view is created. */
    val mStateHelper: DefaultStateHelper get() = stateHelper!!

    /**
     * The view model is scoped to this fragment rather than the activity. Its factory reads
     * paymentClients, so the first viewModel access also creates and registers the clients.
     */
    val viewModel: PaymentViewModel by viewModels({ this }) {
        PaymentDialogViewModel.PaymentViewModelFactory(
            paymentClients = paymentClients,
            channelCode = source,
            platforms = platforms,
            skuId = skuId,
            quantity = orderType,
            price = price,
            currencyCode = currencyCode
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsAnalytics.trackShowQuickPurchase(
            sourcePage = sourcePage, bookId = source, eventId = eventId, eventType = eventType
        )
        // The error state's retry action re-queries every client through the view model.
        stateHelper = DefaultStateHelper(binding!!.statusLayout).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) {
                viewModel.queryAllClients()
            }
        }
        // The receiver only raises needsRefresh; onResume acts on it. It is unregistered in
        // onDestroyView, matching this registration in onViewCreated.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )

        // hide() passes only the emissions on, so the consumers cannot push values back into the
        // view model's subjects. The emissions are switched to the main thread because the
        // consumers touch views.
        disposables.add(
            viewModel.productsSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActionDispatchConsumer(this, 0))
                .subscribe()
        )

        disposables.add(
            viewModel.infoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.bookdetail.UiEventConsumer(this, 24))
                .subscribe()
        )

        disposables.add(
            viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.bookdetail.ObserverDispatcher(this, 27))
                .subscribe()
        )

        disposables.add(
            viewModel.skuSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(app.framework.common.ui.bookdetail.SwitchConsumer(this, 21))
                .subscribe()
        )

        // The availability check only runs for a channel that has a created client. A channel
        // filtered out of platforms is skipped.
        val client = viewModel.paymentClients[paymentChannel]
        if (client != null) {
            viewModel.disposables.add(
                client.isAvailable()
                    .doOnNext { }
                    .subscribe()
            )
        }
    }

    override fun onPurchaseResult(result: PurchaseResult) {
        Timber.d("onPurchaseResult status: ${result.status}")
        Timber.d("onPurchaseResult info: ${result.purchase}")
        when (result.status) {
            ActionStatus.SUCCESS -> {
                result.purchase?.let {
                    viewModel.productListSubject.onNext(listOf(it))
                }
            }
            ActionStatus.USER_CANCEL -> {
                // The dialog is dismissed first. The isAdded check then skips the toast,
                // verification and tracking once the fragment is no longer attached.
                dismiss()
                val failId = result.sku
                if (!isAdded) return
                Toast.makeText(requireContext(), getString(com.tapjoy.sdk.R.string.cancel), Toast.LENGTH_SHORT).show()

                // An empty sku skips order verification. The channel name falls back to googleplay
                // when paymentChannel has no client.
                if (failId.isNotEmpty()) {
                    val channelName = paymentClients[paymentChannel]?.getChannelName() ?: "googleplay"
                    viewModel.verifyOrder(failId, channelName)
                }
                finishPurchase(failId, false, null)
            }
            ActionStatus.NOT_LOGIN -> {
            }
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                // An owned product leads to a fresh query of all clients so the list reflects
                // ownership.
                viewModel.queryAllClients()
            }
            ActionStatus.UNKNOWN_ERROR -> {
                // Both the unknown-error branch and the catch-all branch show the same dialog and
                // report the reason as the failure code.
                showPurchaseError(result.sku, result.reason, result.message)
            }
            else -> {
                showPurchaseError(result.sku, result.reason, result.message)
            }
        }
    }

    /**
     * The map is keyed by the skuId argument, so each startPurchase call overwrites the same
     * entry.
     */
    private val pendingPurchases = mutableMapOf<String, ProductLabel?>()

    /** The pending purchases' labels as the merged observer (ObserverDispatcher kind 27) reads them. */
    val purchaseLabels: Map<String, ProductLabel?> get() = pendingPurchases
    private val pendingRestores = mutableListOf<RestoreSku>()
    @JvmField
    var pendingCount = AtomicInteger(0)

    fun onQueryStart() {
    }

    fun onQueryComplete() {
    }

    fun onPaymentInfo(info: PaymentInfo) {
    }

    override fun onRestoreResult(restoreSkus: List<RestoreSku>) {
    }

    fun startPurchase(key: ProductLabel?, product: PurchaseProduct?) {
        // The status layout is swapped for the loading layout while the order is being created.
        binding!!.statusLayout.visibility = View.GONE
        binding!!.loadingLayout.visibility = View.VISIBLE
        val skuId = skuId
        val paymentChannel = paymentChannel
        if (skuId == null) {
            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.text_create_order_failed))
        } else {
            pendingPurchases[skuId] = key
            viewModel.createOrder(skuId, paymentChannel, paymentType, countryCode, null)
        }
        // selectedProduct must be set before trackPurchase, which returns early without it.
        // finishPurchase also uses it to choose the plain-completion branch.
        selectedProduct = product
        trackPurchase()
    }

    private fun showPurchaseError(
        orderId: String, code: String, message: String?
    ) {
        // Without this guard, requireContext would throw after the fragment is detached.
        if (!isAdded) return

        val errorMessage = message ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext()).setMessage(errorMessage)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase)).show()
        finishPurchase(orderId, false, code)
    }

    /**
     * The broadcast only sets a flag, so the refresh and dismiss happen when the dialog next
     * resumes.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            needsRefresh = true
        }
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The ?: chain tries the google_huawei client when the huawei lookup-and-connect yields
        // null, which includes there being no huawei entry.
        paymentClients["huawei"]?.connect()
            ?: paymentClients["google_huawei"]?.connect()

        val displayMetrics = requireContext().resources.displayMetrics
        // The window size is set here because the dialog window exists by onResume. Full screen
        // width with wrap-content height, docked to the bottom, gives a sheet-like dialog.
        dialog?.window?.setLayout(
            displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // After an H5 refresh broadcast, the balance is reloaded and the dialog closes. The flag
        // is reset so this happens once per broadcast.
        if (needsRefresh) {
            viewModel.purchaseRepository.refreshBalance()
            dismiss()
            needsRefresh = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The connect/disconnect pairing mirrors onResume, with the same fallback to the
        // google_huawei client.
        paymentClients["huawei"]?.disconnect()
            ?: paymentClients["google_huawei"]?.disconnect()

    }

    fun trackPurchase() {
        // Prices are in hundredths: a priceValue of 499 is reported as 4.99. A coinNum or
        // premiumNum that does not parse as an integer is reported as 0.
        val p = selectedProduct ?: return
        SensorsAnalytics.trackStartPurchase(
            coinsValue = p.coinNum.toIntOrNull() ?: 0, purchaseValue = p.priceValue / 100.0f,
            vouchersValue = p.premiumNum.toIntOrNull() ?: 0, productId = p.productId,
            purchaseType = orderType.toString(), sourcePage = sourcePage,
            purchaseMethod = paymentChannel, eventId = eventId,
            eventType = eventType, bookId = source
        )
    }

    /** [finishPurchase] under the name the merged observer (ObserverDispatcher kind 27) calls. */
    fun trackPurchaseResult(skuId: String?, success: Boolean, failedCode: String?) = finishPurchase(skuId, success, failedCode)

    private fun finishPurchase(
        skuId: String?, success: Boolean, failedCode: String?
    ) {
        val purchase = selectedProduct
        // Clearing selectedProduct makes a later call for the same purchase take the restore
        // branch instead of logging a second completion.
        if (purchase != null) {
            SensorsAnalytics.trackCompletePurchase(success, failedCode)
            selectedProduct = null
        } else {
            // A restore is logged only when its sku matches a pending restore and a product in
            // totalProductList. The entry is removed so it is logged once.
            val p = pendingRestores.find { it.sku == skuId } ?: return
            pendingRestores.remove(p)
            val product = totalProductList.find { it.productId == skuId } ?: return
            val payType =
                if (paymentChannel.startsWith("huawei")) "huawei" else "googleplay"
            SensorsAnalytics.trackRestoredPurchase(
                coinsValue = product.coinNum.toIntOrNull() ?: 0,
                purchaseValue = product.priceValue / 100.0f,
                vouchersValue = product.premiumNum.toIntOrNull() ?: 0,
                productId = product.productId,
                success = success,
                purchaseMethod = payType,
                purchaseType = orderType.toString(),
                sourcePage = sourcePage,
                errorCode = failedCode
            )
        }
    }
}
