/*
 * Holds the payment screen's state, which it exposes as Rx subjects fed by server requests and
 * store-client calls. Creating the view model loads the product list, subscribes handlers to
 * productsSubject and completeOrderSubject for every value they emit, and fetches the user
 * profile. selectChannel treats googleplay and huawei as store clients, which are asked whether
 * they are available; for every other channel code it fetches the products from the server. All
 * subscriptions go into disposables, and onCleared clears these together with paymentClients,
 * which leaves no client for selectChannel or handlePurchase to call.
 */
package app.framework.common.ui.payment

import io.reactivex.SingleSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.bookdetail.CommentActionConsumer
import app.framework.common.ui.bookdetail.CommentErrorConsumer
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.comment.PaymentActionConsumer
import app.framework.common.ui.login.email.SwitchingConsumer
import billing.ProductLabel as ProductDetail
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import app.book.model.ActOperationList
import app.book.model.PaymentResult as OrderResult
import app.book.model.PaymentChannel
import app.book.model.PaymentOrder
import app.state.AppState
import resource.Resource
import resource.ResourceState

class PaymentViewModel(
    @JvmField
    val paymentClients: MutableMap<String, IPaymentClient>,
    val region: String?,
    val platforms: List<String>,
) : ViewModel() {

    /**
     * Builds a PaymentViewModel from the given clients, region and platforms when a
     * ViewModelProvider asks for one; asking for any other class throws IllegalArgumentException.
     */
    class PaymentViewModelFactory(
        private val paymentClients: MutableMap<String, IPaymentClient>,
        private val region: String?,
        private val platforms: List<String>,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PaymentViewModel(paymentClients, region, platforms) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }

    @JvmField
    val disposables = CompositeDisposable()
    @JvmField
    val purchaseRepository = AppState.getPurchaseRepository() as PurchaseDataRepository
    val benefitsRepository = AppState.getBenefitsRepository() as BenefitsDataRepository

    val userRepository = AppState.getUserDataRepository() as UserDataRepository

    /**
     * Because this is a BehaviorSubject, a late subscriber still gets the latest product-list
     * state; loadChannelList emits Loading here first.
     */
    @JvmField
    val skuWrappersSubject = BehaviorSubject.create<Resource<List<SkuWrapper>>>()
    @JvmField
    val userInfoSubject = BehaviorSubject.create<Resource<PaymentOrder>>()
    /**
     * Because this is a PublishSubject, values emitted before anyone subscribes are lost; the init
     * block subscribes to it when the view model is created.
     */
    @JvmField
    val productsSubject = PublishSubject.create<List<ProductDetail>>()
    val completeOrderSubject = PublishSubject.create<CompleteOrder>()
    val orderStateSubject = BehaviorSubject.create<Resource<OrderResult>>()
    @JvmField
    val channelListSubject = PublishSubject.create<List<PaymentOrder>>()
    val bannerSubject = BehaviorSubject.create<ActOperationList>()
    @JvmField
    val productListSubject = PublishSubject.create<List<PaymentChannel>>()
    /**
     * This subject receives Loading only when selectChannel is called with showLoading set to
     * true.
     */
    @JvmField
    val channelSubject = PublishSubject.create<Resource<Pair<String, String>>>()

    var pendingOrder: CompleteOrder? = null

    /**
     * The extra data sent with an order's verification (RoleCallback kind 2); none is set, so null is sent,
     * as the main screen's verification sends.
     */
    var orderExtra: String? = null

    /**
     * Takes back the purchases a store still holds (DispatchCallback kind 27).
     */
    val billingClient = PendingPurchases()

    inner class PendingPurchases {
        /**
         * Consumes the purchase through the client of its channel (googleplay when null); without
         * such a client nothing happens.
         */
        fun handlePurchase(sku: String, purchaseToken: String, orderId: String, channel: String?) {
            paymentClients[channel ?: "googleplay"]?.consumePurchase(purchaseToken, orderId)
        }
    }

    /**
     * Holds the latest server product request from selectChannel; each new request replaces this
     * reference, while the older one stays in disposables.
     */
    @JvmField
    var purchaseRef: Disposable? = null
    /**
     * Holds the current product-list request; loadChannelList removes the previous one from
     * disposables, which also disposes it, so only the newest request reports back.
     */
    var pendingObserver: Disposable? = null
    /**
     * selectChannel stores the (code, name) pair here before loading starts, so reloadChannel
     * repeats the last choice even when its load failed.
     */
    @JvmField
    var selectedChannel: Pair<String, String>? = null

    init {
        loadChannelList()

        // For each product list, this runs on the io scheduler, first DispatchCallback kind 27 and
        // then PaymentSkuConsumer kind 1.
        productsSubject.observeOn(Schedulers.io())
            .doOnNext(androidx.room.DispatchCallback(this, 27))
            .doOnNext(PaymentSkuConsumer(this, 1))
            .subscribe()
            .let { disposables.add(it) }

        // RoleCallback kind 2 turns each completed order into a Single; flatMapSingle lets several
        // verifications run at once, and each result goes to SwitchCallback kind 29.
        completeOrderSubject.flatMapSingle { androidx.room.RoleCallback(this, 2).apply(it) as SingleSource<Any> }
            .doOnNext(SwitchCallback(this, 29))
            .subscribe()
            .let { disposables.add(it) }

        disposables.add(
            benefitsRepository.getUserProfile(23).subscribe(UiEventConsumer(this, 22), Functions.ERROR_CONSUMER)
        )
    }

    /**
     * The clients map is the one handed to the factory, passed on without a copy, so anything else
     * holding it also sees it emptied.
     */
    override fun onCleared() {
        paymentClients.clear()
        disposables.clear()
    }

    fun selectChannel(channelCode: String, channelName: String, showLoading: Boolean) {
        selectedChannel = channelCode to channelName

        if (showLoading) {
            channelSubject.onNext(Resource(ResourceState.Loading))
        }

        when (channelCode) {
            "googleplay", "huawei" -> {
                // A store channel with no client in paymentClients does nothing more here, so a
                // Loading state emitted above gets no result from this branch.
                paymentClients[channelCode]?.let { client ->
                    client.isAvailable()
                        .doOnNext(PaymentActionConsumer(this, client, channelName, 1))
                        .subscribe()
                        .let { disposables.add(it) }
                }
            }
            else -> {
                // Any other channel code fetches the channel's products from the server.
                purchaseRepository.fetchChannelProducts(channelCode, "app")
                    .map(BookDetailOperators.PRODUCTS_TO_SKUS)
                    .map(app.framework.common.ui.bookdetail.RxMappers.VALUE_TO_RESULT)
                    .doOnError(CommentActionConsumer(this, channelCode, channelName, 1))
                    .doOnSuccess(CommentErrorConsumer(this, channelCode, channelName, 1))
                    .subscribe()
                    .let {
                        purchaseRef = it
                        disposables.add(it)
                    }
            }
        }
    }

    /**
     * 重新加载currChannel的skuList
     */
    fun reloadChannel() {
        // This does nothing before the first selectChannel call, and it reloads without emitting
        // Loading.
        selectedChannel?.let {
            selectChannel(it.first, it.second, showLoading = false)
        }
    }

    fun loadChannelList() {
        skuWrappersSubject.onNext(Resource(ResourceState.Loading))

        pendingObserver?.let { disposables.remove(it) }

        // The platform type is 1 when platforms is exactly [googleplay], 2 when it is exactly
        // [huawei], and 0 otherwise; for example, both stores together or an empty list give 0.
        val platformType = platforms.run {
            when {
                size == 1 && contains("googleplay") -> {
                    1
                }
                size == 1 && contains("huawei") -> {
                    2
                }
                else -> {
                    0
                }
            }
        }

        // Results come back on the main thread: success goes to PaymentSkuConsumer kind 0 and
        // errors go to SwitchingConsumer kind 5.
        pendingObserver = purchaseRepository.getPurchaseProducts(platformType, "app")
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(PaymentSkuConsumer(this, 0))
            .doOnError(SwitchingConsumer(this, 5))
            .subscribe()
        disposables.add(pendingObserver!!)
    }

    /**
     * Hands the cancelled purchase of skuId on platform to the order cache (PaymentActionRunnable
     * kind 0), as the payment dialog's verifyOrder does.
     */
    fun clearUnfinishedOrder(skuId: String, platform: String) =
        PaymentActionRunnable(this, skuId, platform, 0).run()

    /** Reloads the page: its channels and products. */
    fun refresh() = loadChannelList()

    /**
     * Asks each client for the purchases its store still holds; each comes back to the screen as
     * a SUCCESS result, to be verified like a new purchase.
     */
    fun restorePurchases() {
        paymentClients.values.forEach { it.release() }
    }

    /**
     * Each call adds one subscription per client to disposables, and each availability value goes
     * to SwitchCallback kind 28 together with that client.
     */
    fun observePaymentClients() {
        paymentClients.forEach {
            it.value.isAvailable()
                .doOnNext(SwitchCallback(it.value, 28))
                .subscribe()
                .let { disposable -> disposables.add(disposable) }
        }
    }
}
