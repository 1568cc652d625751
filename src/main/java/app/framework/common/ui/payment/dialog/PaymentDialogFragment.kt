/*
 * Shows a bottom dialog that lists purchasable products and payment channels, places orders for
 * them and reacts to the billing results. Arguments from newInstance feed lazy fields. The first
 * use of viewModel builds the platform list and one payment client per platform, and each client
 * observes the fragment's lifecycle. onViewCreated wires the list, the state view, a refresh
 * broadcast receiver and subscriptions to the view model's subjects. Row clicks lead to
 * createOrder, and results come back through PaymentListener.onPurchaseResult. A successful
 * purchase is pushed into productListSubject, whose subscriber dismisses the dialog, and onDismiss
 * then reports resultFlag to the caller.
 */
package app.framework.common.ui.payment.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseDialogFragment
import app.framework.common.widgets.DefaultStateHelper

import billing.PaymentListener
import app.ui.binding.ProductPageBinding

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.storyteller.app.R
import com.elritix.domain.model.PurchaseProduct

import config.PaymentConfig
import app.book.model.PaymentChannel

import group.deny.app.analytics.SensorsAnalytics
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.android.schedulers.AndroidSchedulers

import app.dialog.LoadingDialog
import app.payment.platform.PlatformHub
import model.ActionNotice
import model.PurchaseDetails as PendingSku
import billing.ProductLabel
import model.ActionResult as PurchaseResult
import resource.ResourceState

import java.util.concurrent.atomic.AtomicInteger

class PaymentDialogFragment : BaseDialogFragment<ProductPageBinding>(), PaymentListener {

    /**
     * Built in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var controller: PaymentDialogController

    private lateinit var stateHelper: DefaultStateHelper

    /**
     * Accumulates the products of every successful products emission and is never cleared. It
     * decides between the empty and error views and is searched by trackPurchaseResult.
     */
    private val totalProductList = arrayListOf<PurchaseProduct>()

    /**
     * Set to the first platform in onViewCreated and replaced by the platform in a successful
     * messageSubject pair. It selects which client's channel name is used and which platform an
     * order goes to.
     */
    lateinit var currPlatform: String

    /**
     * Looked up by channel name in channelList. When it is null, createOrder sends empty channel
     * and country codes.
     */
    var selectedChannel: PaymentChannel? = null

    /**
     * Non-null only between startPayment and the next result. It routes trackPurchaseResult to the
     * complete-purchase branch.
     */
    var selectedProduct: PurchaseProduct? = null

    /**
     * Needs an attached context. For example, ["googleplay","huawei"] without Play services
     * becomes ["huawei"], while a single-entry list is kept unchanged. onViewCreated reads index
     * 0, so at least one entry must remain.
     */
    private val platforms by lazy {
        val availability =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        PaymentConfig.PLATFORMS.toMutableList().apply {
            // Google Play is dropped when other platforms exist and Play services are unavailable
            if (size != 1 && availability != ConnectionResult.SUCCESS) {
                remove("googleplay")
            }
        }
    }

    /**
     * Unlike the string fields below, it stays null when absent instead of becoming empty.
     */
    val source by lazy { arguments?.getString("source") }

    val sourcePage by lazy { arguments?.getString("source_page").orEmpty() }

    val skuId by lazy { arguments?.getString("sku_id").orEmpty() }

    val paymentChannel by lazy { arguments?.getString("payment_channel").orEmpty() }

    val paymentType by lazy { arguments?.getString("payment_type").orEmpty() }

    /**
     * newInstance stores null when orderType is not given, and Bundle.getInt then falls back to 1.
     */
    val orderType by lazy { arguments?.getInt("order_type", 1) ?: 1 }

    private val price by lazy { arguments?.getString("price").orEmpty() }

    /**
     * Like price, it only reaches the view model factory.
     */
    private val currencyCode by lazy {
        arguments?.getString("currency_code") ?: "US"
    }

    val eventId by lazy { arguments?.getString("event_id") }

    val eventType by lazy { arguments?.getString("event_type") }

    /**
     * Bundle.getInt yields 0 when the key is missing or null, so this is null only when there are
     * no arguments.
     */
    private val retainId by lazy { arguments?.getInt("retain_id") }

    /**
     * Shown while messageSubject reports Done and dismissed on any other state or when products
     * load.
     */
    private val paymentLoadingDialog by lazy { PaymentLoadingDialog(requireContext()) }

    /**
     * Shown while an order is being created. The JvmName keeps the property getter from clashing
     * on the JVM with the explicit getLoadingDialog below.
     */
    @get:JvmName("loadingDialogLazy")
    private val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /** The order-progress dialog, as the order callback (ActionDispatchConsumer) reads it. */
    fun getLoadingDialog(): LoadingDialog = loadingDialog

    /**
     * Set by the refresh broadcast and consumed in onResume, so the work waits until the fragment
     * is resumed.
     */
    private var needsRefresh = false

    /**
     * Starts true and is only set false by the refresh broadcast; it is the value handed to
     * onDismiss.
     */
    private var resultFlag = true

    var onDismiss: (success: Boolean) -> Unit = {}

    /**
     * Maps each platform name to its client. Every client is added as a lifecycle observer on
     * first access, and the JvmName avoids a clash with getPaymentClients.
     */
    @get:JvmName("paymentClientsLazy")
    private val paymentClients by lazy {
        PlatformHub.createPayments(requireContext(), this@PaymentDialogFragment, platforms)
            .apply {
                forEach { (_, client) -> lifecycle.addObserver(client) }
            }
    }

    /** The clients by platform name, as the order callback (ActionDispatchConsumer) reads them. */
    fun getPaymentClients(): Map<String, IPaymentClient> = paymentClients

    /** Reports the purchase result of a sku, as the order callback (UiEventConsumer kind 25) does. */
    fun finishPurchase(productId: String?, isSuccess: Boolean, statusCode: String?) =
        trackPurchaseResult(productId, isSuccess, statusCode)

    /** The labels of the orders placed, by product id (UiEventConsumer kind 25). */
    val productLabels: Map<String, ProductLabel?> get() = pendingOrders

    /** The purchase results still outstanding (UiEventConsumer kind 25). */
    val pendingCount: AtomicInteger get() = orderCounter

    /** True while a purchase is on its way; cleared when the last result is in. */
    var purchasing = false

    val channelList = arrayListOf<PaymentChannel>()

    /** The payment channels last received. */
    val channels: List<PaymentChannel>
        get() = channelList

    /** The list's state view, set in onViewCreated. */
    val mStateHelper: DefaultStateHelper
        get() = stateHelper

    /** The SKUs of the products listed so far. */
    val skuList = arrayListOf<ProductLabel?>()

    /**
     * Records the label of each ordered product id in insertion order. A repeat order of the same
     * id replaces the label, and this class removes no entries.
     */
    private val pendingOrders = LinkedHashMap<String, ProductLabel?>()

    /**
     * trackPurchaseResult removes an entry once it matches a result, so each pending sku is
     * reported at most once.
     */
    private val pendingSkus = arrayListOf<PendingSku>()

    private var orderCounter = AtomicInteger(0)

    /**
     * Scoped to this fragment. The factory captures the clients and argument values on first
     * access, so later changes to these fields do not reach the view model.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            PaymentDialogViewModel.PaymentViewModelFactory(
                paymentClients,
                source,
                platforms,
                skuId,
                orderType,
                price,
                currencyCode
            )
        ).get(PaymentViewModel::class.java)
    }

    /**
     * Only raises flags; onResume acts on them.
     */
    private val refreshReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                needsRefresh = true
                resultFlag = false
            }
        }
    }

    /**
     * A null productId only reports failure and returns, without showing the loading dialog.
     * Otherwise the label is recorded before the request so that later callbacks can find it by
     * product id, and the fixed value 2 is passed as the final argument.
     */
    fun createOrder(productId: String?, item: ProductLabel?, currPlatform: String) {
        if (productId == null) {
            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.text_create_order_failed))
            return
        }
        loadingDialog.message = getString(R.string.dialog_text_creating_order)
        loadingDialog.show()
        pendingOrders[productId] = item
        viewModel.createOrder(
            productId,
            currPlatform,
            selectedChannel?.channelCode.orEmpty(),
            selectedChannel?.countryCode.orEmpty(),
            retainId,
            2
        )
    }

    /** The dialog sets itself up in onViewCreated. */
    override fun initView() {}

    /**
     * Inflated without attaching, since the dialog framework attaches the view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductPageBinding {
        return ProductPageBinding.bind(
            inflater.inflate(
                R.layout.dialog_fragment_payment_layout,
                container,
                false
            )
        )
    }

    /**
     * Pairs with the connect in onResume: the "huawei" client is preferred and "google_huawei" is
     * the fallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (paymentClients["huawei"]
            ?: paymentClients["google_huawei"])?.disconnect()
    }

    /**
     * The order matters: the controller must exist before the adapter is set, the state helper
     * before the product subscription uses it, and currPlatform before any click can reach
     * createOrder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsAnalytics.trackShowQuickPurchase(sourcePage, source, eventId, eventType)
        controller =
            PaymentDialogController().apply { setOnEpoxyItemClickedListener(PaymentItemClickListener(this@PaymentDialogFragment)) }

        binding!!.apply {
            // No animator, so rows are not animated when the controller rebuilds them.
            productList.itemAnimator = null
            productList.layoutManager = LinearLayoutManager(requireContext())
            productList.adapter = controller.adapter
            productList.addItemDecoration(PaymentItemDecoration())
        }

        binding!!.productPageState.let {
            stateHelper = DefaultStateHelper(it).apply {
                attachTo(viewLifecycleOwner)
                setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                // Retrying from the error view queries all clients again.
                setErrorState(getString(R.string.something_went_wrong)) {
                    viewModel.queryAllClients()
                }
            }
        }

        // Registered here and unregistered in onDestroyView, matching the view's lifecycle.
        LocalBroadcastManager
            .getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        currPlatform = platforms[0]
        addDisposable {
            // The data is a pair of platform and channel name. For example, ("huawei","X") makes
            // currPlatform "huawei", marks channel X in the controller and selects the channelList
            // entry named X, or null if no entry has that name.
            viewModel.messageSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.state == ResourceState.Done) {
                        paymentLoadingDialog.show()
                    } else {
                        paymentLoadingDialog.dismiss()
                    }
                    if (it.state == ResourceState.SuccessState) {
                        it.data?.apply {
                            currPlatform = first
                            controller.updateCurrentChannel(second)
                            selectedChannel =
                                channelList.find { channel -> channel.channelName == second }
                        }
                    }
                }
                .subscribe()
        }
        addDisposable {
            viewModel.channelSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channels ->
                    app.framework.common.ui.payment.ChannelsLoadedAction.onItemsLoaded(this, channels)
                }
                .subscribe()
        }
        // Three cases. On success, the list is shown, or the empty view if nothing has ever
        // loaded. On error, the error view appears only when nothing has loaded yet, so an error
        // after products exist keeps the list visible. Any other state shows the purchase loader.
        val products = viewModel.productsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                if (resource.state == ResourceState.SuccessState) {
                    paymentLoadingDialog.dismiss()
                    // Appended without deduplication, so re-emitted products appear twice in
                    // totalProductList.
                    totalProductList.addAll(resource.data.orEmpty().map { it.product })
                    binding!!.run {
                        if (totalProductList.isEmpty()) {
                            productPageState.visibility = View.VISIBLE
                            stateHelper.showEmpty()
                            flLoadingPurchase.visibility = View.GONE
                        } else {
                            productPageState.visibility = View.GONE
                            flLoadingPurchase.visibility = View.GONE
                        }
                    }
                    controller.apply {
                        // The controller gets only this emission's data, not the accumulated list.
                        setProducts(channelList, resource.data.orEmpty())
                    }
                } else if (resource.state is ResourceState.ErrorState) {
                    binding!!.run {
                        if (totalProductList.isEmpty()) {
                            productPageState.visibility = View.VISIBLE
                            flLoadingPurchase.visibility = View.GONE
                            stateHelper.showError()
                        } else {
                            productPageState.visibility = View.GONE
                            flLoadingPurchase.visibility = View.GONE
                        }
                    }
                } else {
                    binding!!.run {
                        productPageState.visibility = View.GONE
                        flLoadingPurchase.visibility = View.VISIBLE
                    }
                }
            }
            .subscribe()
        disposables.add(products)
        val info = viewModel.infoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ActionDispatchConsumer(this, 1))
            .subscribe()
        disposables.add(info)
        // Only a successful result closes the dialog; other states are ignored.
        val result = viewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.state != ResourceState.SuccessState) {
                    return@doOnNext
                }
                dismiss()
            }
            .subscribe()
        disposables.add(result)
        // Any non-empty list closes the dialog. onPurchaseResult pushes here on SUCCESS.
        val orders = viewModel.productListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { list ->
                if (list.isNotEmpty()) {
                    dismiss()
                }
            }
            .subscribe()
        disposables.add(orders)
    }

    /**
     * Reports false only if a refresh broadcast arrived during this dialog's life.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke(resultFlag)
    }

    override fun onDestroyView() {
        // Unregistered before super, while the context is still available.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    /**
     * On every resume the Huawei client is reconnected and the window is resized to full width and
     * anchored at the bottom. needsRefresh is cleared after the dismiss, so a pending refresh runs
     * once.
     */
    override fun onResume() {
        super.onResume()
        (paymentClients["huawei"]
            ?: paymentClients["google_huawei"])?.connect()
        val dm = requireContext().resources.displayMetrics
        dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Set by the H5 refresh broadcast
        if (needsRefresh) {
            viewModel.purchaseRepository.refreshBalance()
            dismiss()
            needsRefresh = false
        }
    }

    /**
     * Orders [product] on the current platform and selected channel, as a click on its row does;
     * null orders the preset skuId.
     */
    fun startPayment(product: PurchaseProduct?) {
        selectedProduct = product
        // A null product falls back to the preset skuId, and no label is recorded.
        createOrder(product?.productId ?: skuId, null, currPlatform)
    }

    /**
     * Hides the state view and shows the loader before ordering the preset skuId with this label.
     */
    fun startCreateOrder(item: ProductLabel) {
        binding!!.run {
            productPageState.visibility = View.GONE
            flLoadingPurchase.visibility = View.VISIBLE
        }
        createOrder(skuId, item, currPlatform)
    }

    /**
     * Required by PaymentListener; nothing to do here.
     */
    override fun onClientReady() {
    }

    fun onBillingServiceDisconnected() {
    }

    /**
     * Restored purchases are not handled here.
     */
    override fun onRestoreResult(restoreSkus: List<PendingSku>) {
    }

    /**
     * Returns silently when detached, because requireContext would throw. A null message falls
     * back to the generic error text, and the failure is tracked with the given code.
     */
    private fun showPurchaseError(productId: String?, code: String?, message: String?) {
        if (!isAdded) return
        loadingDialog.dismiss()
        val errorMsg = message ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .setMessage(errorMsg)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        trackPurchaseResult(productId, false, code)
    }

    override fun onConsumeResult(result: ActionNotice) {
        if (!isAdded) return
    }

    /**
     * With no selectedProduct, the result counts as a restore: it needs a matching pending sku and
     * a listed product, or it returns silently. For example, a product with coinNum "100",
     * priceValue 499 and currPlatform "google_huawei" reports 100 coins, 4.99 and "huawei"; a
     * non-numeric coinNum counts as 0. Otherwise a completed purchase is tracked and
     * selectedProduct is cleared.
     */
    private fun trackPurchaseResult(productId: String?, isSuccess: Boolean, statusCode: String?) {
        if (selectedProduct == null) {
            val processedSku = pendingSkus.firstOrNull {
                it.sku == productId
            } ?: return
            pendingSkus.remove(processedSku)
            val product = totalProductList.firstOrNull {
                it.productId == productId
            } ?: return
            val platform = if (!currPlatform.contains("huawei")) "googleplay" else "huawei"
            SensorsAnalytics.trackRestoredPurchase(
                product.coinNum.toIntOrNull() ?: 0,
                product.priceValue / 100.0f,
                product.premiumNum.toIntOrNull() ?: 0,
                product.productId,
                isSuccess,
                platform,
                orderType.toString(),
                sourcePage,
                statusCode
            )
            return
        }
        SensorsAnalytics.trackCompletePurchase(isSuccess, statusCode)
        selectedProduct = null
    }

    /**
     * Only SUCCESS with a purchase closes the dialog; every unlisted status ends in the error
     * dialog.
     */
    override fun onPurchaseResult(result: PurchaseResult) {
        when (result.status) {
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(
                    requireContext(),
                    "You have owned the product",
                    Toast.LENGTH_SHORT
                ).show()
                // Already owned: the clients are queried again.
                viewModel.queryAllClients()
            }
            ActionStatus.USER_CANCEL -> {
                val payload = result.sku
                // The sku is read before the attached check; when detached, nothing is shown or
                // verified.
                if (!isAdded) return
                Toast.makeText(
                    requireContext(),
                    "User canceled",
                    Toast.LENGTH_SHORT
                ).show()
                if (payload.isNotEmpty()) {
                    // A non-empty sku is verified through the current client's channel name, or
                    // "googleplay" when no client exists for currPlatform.
                    viewModel.verifyOrder(
                        payload,
                        paymentClients[currPlatform]?.getChannelName() ?: "googleplay"
                    )
                }
                selectedProduct = null
            }
            ActionStatus.SUCCESS -> {
                // A result without a purchase is ignored.
                val orderPair = result.purchase ?: return
                viewModel.productListSubject.onNext(mutableListOf(orderPair))
            }
            ActionStatus.NOT_LOGIN -> {

            }
            else -> {
                val message = result.message
                val code = result.reason
                val productId = result.sku
                showPurchaseError(
                    productId,
                    code,
                    message
                )
            }
        }
    }

    companion object {

        /**
         * Every argument is nullable, and bundleOf stores the nulls as given. Absent strings read
         * back as empty (except source, eventId and eventType), orderType as 1 and retainId as 0.
         */
        fun newInstance(
            skuId: String? = null,
            source: String? = null,
            paymentChannel: String? = null,
            paymentType: String? = null,
            orderType: Int? = null,
            price: String? = null,
            currencyCode: String? = null,
            sourcePage: String? = null,
            eventId: String? = null,
            eventType: String? = null,
            retainId: Int? = null,
        ) =
            PaymentDialogFragment().apply {
                arguments = bundleOf(
                    "source" to source,
                    "sku_id" to skuId,
                    "payment_channel" to paymentChannel,
                    "payment_type" to paymentType,
                    "order_type" to orderType,
                    "price" to price,
                    "currency_code" to currencyCode,
                    "source_page" to sourcePage,
                    "event_id" to eventId,
                    "event_type" to eventType,
                    "retain_id" to retainId
                )
            }
    }
}
