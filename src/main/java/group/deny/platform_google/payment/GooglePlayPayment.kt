/*
 * Connects an app to Google Play Billing and turns billing outcomes into ActionResult and
 * ActionNotice events for a single listener. onCreate starts the connection, and the setup and
 * disconnect callbacks push true or false into connectionSubject, which isAvailable exposes. pay
 * launches a purchase with SkuDetails cached in skuDetailsMap, and the outcome later arrives in
 * onPurchasesUpdated. consumePurchase stores the SKU in currentSkuId so that onConsumeResponse can
 * name it in its report. onDestroy ends the connection, drops the listener and disposes the query
 * subscriptions.
 */
package group.deny.platform_google.payment

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import billing.PaymentCallback as ModelMapper
import model.ActionNotice
import model.ActionResult
import billing.ProductLabel
import model.PurchaseDetails
import source.ProductObservableSource

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class GooglePlayPayment(context: Context) : IPaymentClient(), PurchasesUpdatedListener,
    ConsumeResponseListener, BillingClientStateListener {

    /**
     * Returned as-is by getChannelName.
     */
    var paymentChannel: String = "googleplay"

    /**
     * Built eagerly with this class as its purchase listener; it passes itself as the consume and
     * setup listener too, so all billing callbacks land in the overrides below.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
    /**
     * Receives every purchase, consume and error event, and is set to null in onDestroy, so events
     * that arrive after that are dropped.
     */
    var listener: ModelMapper? = null

    /** Where the purchases a query found go, by product type (see MineCallback.handlePurchaseResult). */
    var purchaseListener: paymentapi.PurchaseListener? = null

    /**
     * The annotation exposes the map to Java as a plain field. pay launches only for SKUs that
     * have an entry here.
     */
    @JvmField
    val skuDetailsMap = mutableMapOf<String, SkuDetails>()

    /**
     * Holds one SKU, so if a second consume starts before the first answers, the first response is
     * reported under the second SKU.
     */
    var currentSkuId: String? = null

    // 核心：使用事实源，自动保存最新值
    val connectionSubject = BehaviorSubject.create<Boolean>()

    // 核心：发布订阅，取消订阅，ui 不需要知道内容
    val disposables = CompositeDisposable()
    val handler = Handler(Looper.getMainLooper())

    // 计算重试延迟
    var retryDelay = 1000L.toLong() // 初始重试延迟
    val maxRetryDelay = 15 * 60 * 1000L.toLong() // 最大重试延迟

    /**
     * 断开计费服务连接，释放所有订阅
     */
    override fun onDestroy(owner: LifecycleOwner) {
        billingClient.endConnection()
        listener = null
        // After dispose, any disposable later added by queryProductDetails is disposed at once
        // instead of being kept.
        disposables.dispose()
    }

    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        when (result.responseCode) {
            // 支付成功
            0 -> {
                if (list == null) {
                    listener?.complete()
                } else {
                    for (purchase in list) {
                        // Only the first SKU of each purchase is reported.
                        val sku = purchase.skus[0]
                        val purchaseToken = purchase.purchaseToken
                        val googleOrderId =
                            purchase.accountIdentifiers?.obfuscatedAccountId ?: purchase.orderId
                        val details = PurchaseDetails(sku, purchaseToken, googleOrderId, true)
                        listener?.dispatch(
                            ActionResult(ActionStatus.SUCCESS, purchase.skus[0], purchaseDetail = details)
                        )
                    }
                }
            }
            // 商品已拥有
            7 -> {
                if (list.isNullOrEmpty()) {
                    // With no purchase to read, the SKU is sent as an empty string.
                    listener?.dispatch(ActionResult(ActionStatus.PRODUCT_OWNED, ""))
                } else {
                    listener?.dispatch(ActionResult(ActionStatus.PRODUCT_OWNED, list[0].skus[0]))
                }
                return
            }
            // 用户取消了支付
            1 -> {
                if (!list.isNullOrEmpty()) {
                    // 取消的时候，也回调
                    listener?.dispatch(ActionResult(ActionStatus.USER_CANCEL, list[0].skus[0]))
                } else {
                    listener?.dispatch(ActionResult(ActionStatus.USER_CANCEL, ""))
                }
                return
            }
            else -> {
                if (!list.isNullOrEmpty()) {
                    // The raw code is kept in extInfo; for example, code 3 gives "gp_3".
                    listener?.dispatch(ActionResult(ActionStatus.UNKNOWN_ERROR, list[0].skus[0], extInfo = "gp_${result.responseCode}"))
                } else {
                    listener?.dispatch(ActionResult(ActionStatus.UNKNOWN_ERROR, "", extInfo = "gp_${result.responseCode}"))
                }
                return
            }
        }
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == 0) {
            currentSkuId?.let { listener?.report(ActionNotice(ActionStatus.SUCCESS, it)) }
        } else {
            currentSkuId?.let {
                listener?.report(ActionNotice(ActionStatus.UNKNOWN_ERROR, it))
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        connectionSubject.onNext(true)
    }

    override fun onBillingServiceDisconnected() {
        connectionSubject.onNext(false)
        // The retry uses the delay from before doubling, so the first retry waits 1 s, the next 2
        // s, then 4 s, up to the 15-minute cap of 900000 ms.
        handler.postDelayed({ billingClient.startConnection(this) }, retryDelay)
        retryDelay =
            Math.min(retryDelay * 2, maxRetryDelay) // 指数回退
    }

    override fun consumePurchase(purchaseToken: String, skuId: String) {
        // Must be set before consumeAsync so that onConsumeResponse can read it.
        currentSkuId = skuId
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Because this instance is the listener, the result arrives in onConsumeResponse.
        billingClient.consumeAsync(params, this)
    }

    override fun pay(fragment: Fragment, skuId: String, orderId: String) {
        if (skuDetailsMap[skuId] == null) {
            listener?.dispatch(
                ActionResult(ActionStatus.UNKNOWN_ERROR, skuId, extInfo = "gp_no_SKU")
            )
            return
        }

        val skuDetails = skuDetailsMap[skuId]

        if (skuDetails != null) {
            // 构建购买参数并拉起 Google Play 支付页
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(orderId)
                .build()
            // The purchase outcome is not returned here; it arrives through onPurchasesUpdated.
            billingClient.launchBillingFlow(fragment.requireActivity(), flowParams)
        }

        if (skuDetailsMap[skuId] == null) {
            listener?.dispatch(ActionResult(ActionStatus.UNKNOWN_ERROR, skuId, extInfo = "gp_no_SKU"))
        }
    }

    override fun connect() {
        // 连接在 startConnection 中建立
    }

    override fun disconnect() {
    }

    override fun queryProductDetails(
        skuList: List<String>,
        skuType: Int
    ): Observable<List<ProductLabel>> {
        // A BehaviorSubject replays the latest product list to a subscriber that arrives after the
        // query has emitted.
        val publishSubject = BehaviorSubject.create<List<ProductLabel>>()
        // The subscription is held in disposables so that onDestroy can cancel it.
        disposables.add(
            Observable.create(ProductObservableSource(skuList, this, skuType))
                .doOnNext { socialProductLabels -> publishSubject.onNext(socialProductLabels) }
                .subscribe()
        )
        return publishSubject.hide()
    }

    override fun isAvailable(): Observable<Boolean> {
        // distinctUntilChanged stops repeated false values during a run of disconnect retries from
        // reaching subscribers twice.
        return connectionSubject.hide().distinctUntilChanged()
    }

    override fun release() {
        // Purchases the user already owns go through the same path as new ones, so each is
        // dispatched to the listener as SUCCESS.
        billingClient.queryPurchasesAsync("inapp", PurchasesResponseListener { result, purchases ->
            onPurchasesUpdated(result, purchases)
        })
    }

    /**
     * A completed setup arrives in onBillingSetupFinished. Retries go through
     * onBillingServiceDisconnected with backoff.
     */
    override fun onCreate(owner: LifecycleOwner) {
        billingClient.startConnection(this)
    }

    override fun getChannelName(): String {
        return paymentChannel
    }
}
