package group.deny.platform_google.payment

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import billing.ActivityRepository
import billing.BatchSubscribeViewModel
import billing.BillingFlowParams
import billing.BillingResponses
import billing.BillingSetupListener
import billing.BookDetailErrorHandler
import billing.BuyIntentTask
import billing.DetailErrorConsumer
import billing.PageRenderer
import billing.PurchaseTokenHolder
import billing.PurchaseUpdateListener
import billing.PurchasesResponseListener
import billing.QueryErrorHandler
import billing.QueryTask
import billing.SimpleBuyIntentTask
import billing.jsonObject
import billing.skuPackageName

import billing.PaymentCallback as ModelMapper
import model.ActionNotice
import model.ActionResult
import billing.ProductLabel
import model.PurchaseDetails
import source.ProductObservableSource

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.BillingHelper
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz

import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Adapts the Play billing client to IPaymentClient. Purchase outcomes go to listener; connection
 * state is published through connectionSubject.
 */
class GooglePlayPayment(context: Context) : IPaymentClient(), PurchaseUpdateListener,
    ActivityRepository, BillingSetupListener {

    var paymentChannel: String = "googleplay"

    /**
     * Built eagerly with this class as its purchase, activity and setup listener, so all billing
     * callbacks land in the overrides below.
     */
    val billingClient: BatchSubscribeViewModel =
        BatchSubscribeViewModel(true, context, this)
    var listener: ModelMapper? = null

    /**
     * pay only proceeds for a skuId with an entry here. Any other id is answered with
     * UNKNOWN_ERROR and extInfo "gp_no_SKU".
     */
    val skuDetailsMap = mutableMapOf<String, SkuDetails>()

    /**
     * Only the id from the latest consumePurchase call is kept. If two consumes overlap, both
     * results are reported against the later id.
     */
    var currentSkuId: String? = null

    // 核心：使用事实源，自动保存最新值
    val connectionSubject = BehaviorSubject.create<Boolean>()

    // 核心：发布订阅，取消订阅，ui 不需要知道内容
    val disposables = CompositeDisposable()
    /**
     * Bound to the main looper, so reconnect attempts always start on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // 计算重试延迟
    var retryDelay = 1000L.toLong() // 初始重试延迟
    /**
     * Cap is 900000 ms (15 minutes). Delays run 1 s, 2 s, 4 s … 512 s. The next doubling would
     * give 1024 s, so every later attempt waits 900 s.
     */
    val maxRetryDelay = 15 * 60 * 1000L.toLong() // 最大重试延迟

    /**
     * 断开计费服务连接，释放所有订阅
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Teardown order: stop broadcasts, detach the service connection, unbind, then stop the
        // worker executor.
        val client = billingClient
        try {
            client.broadcastManager.destroy()
            if (client.serviceConnection != null) {
                val connection = client.serviceConnection
                // Done under the connection's lock so a callback on another thread sees the
                // cleared listener and the disconnected flag together.
                synchronized(connection.lock) {
                    connection.stateListener = null
                    connection.disconnected = true
                }
            }
            // Unbinding is attempted only when a connection and a bound service both exist.
            if (client.serviceConnection != null && client.service != null) {
                zzb.zzn("BillingClient", "Unbinding from service.")
                client.context.unbindService(client.serviceConnection)
                client.serviceConnection = null
            }
            client.service = null
            val executor: ExecutorService? = client.executorService
            if (executor != null) {
                executor.shutdownNow()
                client.executorService = null
            }
        } catch (e: Exception) {
            zzb.zzp("BillingClient", "There was an exception while ending connection!", e)
        } finally {
            // In finally, so connectionState becomes 3 even when an earlier step throws.
            client.connectionState = 3
        }
        listener = null
        // A disposed CompositeDisposable disposes anything added later at once. A
        // queryProductDetails call after this returns a subject that never emits.
        disposables.dispose()
    }

    /**
     * Every branch dispatches at most one result per purchase. Only the first sku of each purchase
     * is reported, and an empty sku string is used when no list is supplied.
     */
    override fun onPurchasesUpdated(result: PageRenderer, list: List<Purchase>?) {
        when (result.responseCode) {
            // 支付成功
            0 -> {
                // A success with no purchase list is reported through complete() instead of
                // dispatch.
                if (list == null) {
                    listener?.complete()
                } else {
                    for (purchase in list) {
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
                    // Unmapped response codes carry the raw code in extInfo; code 6 gives "gp_6".
                    listener?.dispatch(ActionResult(ActionStatus.UNKNOWN_ERROR, list[0].skus[0], extInfo = "gp_${result.responseCode}"))
                } else {
                    listener?.dispatch(ActionResult(ActionStatus.UNKNOWN_ERROR, "", extInfo = "gp_${result.responseCode}"))
                }
                return
            }
        }
    }

    /**
     * Reported against currentSkuId. If no consume has set it, nothing is reported.
     */
    override fun onPurchaseConsumed(result: PageRenderer, purchaseToken: String) {
        if (result.responseCode == 0) {
            currentSkuId?.let { listener?.report(ActionNotice(ActionStatus.SUCCESS, it)) }
        } else {
            currentSkuId?.let {
                listener?.report(ActionNotice(ActionStatus.UNKNOWN_ERROR, it))
            }
        }
    }

    /**
     * Publishes true whatever response code billingResult holds.
     */
    override fun onBillingSetupFinished(billingResult: PageRenderer) {
        connectionSubject.onNext(true)
    }

    /**
     * Marks the client unavailable and schedules the next attempt with the current delay. Only
     * afterwards is the delay doubled for the following attempt.
     */
    override fun scheduleReconnect() {
        connectionSubject.onNext(false)
        handler.postDelayed({ billingClient.startConnection(this) }, retryDelay)
        retryDelay =
            Math.min(retryDelay * 2, maxRetryDelay) // 指数回退
    }

    /**
     * currentSkuId is set before any early result, so even an immediate failure is reported
     * against this skuId.
     */
    override fun consumePurchase(purchaseToken: String, skuId: String) {
        currentSkuId = skuId
        val params = PurchaseTokenHolder().also {
            it.purchaseToken = purchaseToken
        }

        val client = billingClient
        // When not ready, the failure is delivered synchronously with no attempt to consume.
        if (!client.isReady()) {
            onPurchaseConsumed(BillingResponses.SERVICE_DISCONNECTED, params.purchaseToken)
        } else if (client.executeAsync(
                DetailErrorConsumer(client, params, this),
                30000L,
                BookDetailErrorHandler(this, params, 0),
                client.getWorkerExecutor()
            ) == null
        ) {
            // executeAsync returning null means the task could not be scheduled; the client's
            // error result is reported instead. Scheduled tasks have a 30000 ms limit.
            onPurchaseConsumed(client.getErrorResult(), params.purchaseToken)
        }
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
            run launch@{
                val skuList = ArrayList<SkuDetails>()
                skuList.add(skuDetails)
                val hasSkus = !skuList.isEmpty()
                if (!hasSkus) {
                    throw IllegalArgumentException("Details of the products must be provided.")
                }
                if ((skuList as List<SkuDetails?>).contains(null)) {
                    throw IllegalArgumentException("SKU cannot be null.")
                }
                // Mixed SKU types or package names are rejected, except when either side is
                // "play_pass_subs".
                if (skuList.size > 1) {
                    val first = skuList[0]
                    val firstType = first.type
                    for (index in 0 until skuList.size) {
                        val other = skuList[index]
                        if (firstType != "play_pass_subs" && other.type != "play_pass_subs"
                            && firstType != other.type
                        ) {
                            throw IllegalArgumentException("SKUs should have the same type.")
                        }
                    }
                    val firstPackage = first.skuPackageName
                    for (index in 0 until skuList.size) {
                        val other = skuList[index]
                        if (firstType != "play_pass_subs" && other.type != "play_pass_subs"
                            && firstPackage != other.skuPackageName
                        ) {
                            throw IllegalArgumentException("All SKUs must have the same package name.")
                        }
                    }
                }
                val flowParams = BillingFlowParams()
                flowParams.hasSkuPackage = hasSkus && !skuList[0].skuPackageName.isEmpty()
                // accountId is always set here because orderId is non-null. The extra-params check
                // below therefore fails on a client without extraParamsSupported, reporting
                // EXTRA_PARAMS_NOT_SUPPORTED.
                flowParams.accountId = orderId
                flowParams.profileId = null
                val hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                val hasExternalId = !TextUtils.isEmpty(null)
                if (hasOldSku && hasExternalId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                val updateParams = BillingFlowParams.SubscriptionUpdateParams()
                updateParams.oldToken = null
                updateParams.prorationMode = 0
                flowParams.updateParams = updateParams
                flowParams.skuDetailsList = ArrayList(skuList)
                flowParams.vrPurchaseFlow = false
                flowParams.productDetailsParamsList = zzu.zzl() as List<BillingFlowParams.ProductDetailsParams>

                val client = billingClient
                val activity: Activity = fragment.requireActivity()
                // Failures from here on go through client.reportFailure, not straight to listener.
                if (!client.isReady()) {
                    client.reportFailure(BillingResponses.SERVICE_DISCONNECTED)
                    return@launch
                }
                val allSkus = ArrayList<SkuDetails>()
                allSkus.addAll(flowParams.skuDetailsList)
                val productParamsList = flowParams.productDetailsParamsList
                val firstSku = zzz.zza(allSkus, null) as SkuDetails?
                val firstProductParams: BillingFlowParams.ProductDetailsParams? =
                    zzz.zza(productParamsList, null) as BillingFlowParams.ProductDetailsParams?
                if (firstSku == null) {
                    Objects.requireNonNull(firstProductParams)
                    throw NullPointerException()
                }
                val sku = firstSku.sku
                val skuType = firstSku.type
                // Capabilities are checked in this order, and only the first unsupported one is
                // reported.
                if (skuType == "subs" && !client.subscriptionsSupported) {
                    zzb.zzo("BillingClient", "Current client doesn't support subscriptions.")
                    client.reportFailure(BillingResponses.SUBSCRIPTIONS_NOT_SUPPORTED)
                } else if (!(flowParams.accountId == null && flowParams.profileId == null
                            && flowParams.updateParams.prorationMode == 0
                            && !flowParams.hasSkuPackage && !flowParams.vrPurchaseFlow)
                    && !client.extraParamsSupported
                ) {
                    zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.")
                    client.reportFailure(BillingResponses.EXTRA_PARAMS_NOT_SUPPORTED)
                } else if (allSkus.size > 1 && !client.multiItemSupported) {
                    zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.")
                    client.reportFailure(BillingResponses.MULTI_ITEM_NOT_SUPPORTED)
                } else if (!productParamsList.isEmpty() && !client.productDetailsSupported) {
                    zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                    client.reportFailure(BillingResponses.PRODUCT_DETAILS_NOT_SUPPORTED)
                } else {
                    val future: Future<*>?
                    if (client.extraParamsSupported) {
                        val bundle = BillingHelper.constructExtraParams(
                            flowParams,
                            client.apiV9Supported,
                            client.apiV12Supported,
                            client.apiV14Supported,
                            client.versionName
                        )
                        var hasPackageName = true
                        if (!allSkus.isEmpty()) {
                            val detailsTokens = ArrayList<String>()
                            val offerIdTokens = ArrayList<String>()
                            val offerIds = ArrayList<String>()
                            val offerTypes = ArrayList<Int>()
                            val serializedDocIds = ArrayList<String>()
                            var hasOfferIdToken = false
                            var hasOfferId = false
                            var hasOfferType = false
                            var hasDocId = false
                            for (details in allSkus) {
                                val json = details.jsonObject
                                // optString returns "" for a missing key, so only SKUs that carry
                                // a details token add one.
                                if (!json.optString("skuDetailsToken").isEmpty()) {
                                    detailsTokens.add(details.jsonObject.optString("skuDetailsToken"))
                                }
                                // Falls back to the "offer_id_token" key when "offerIdToken" is
                                // absent.
                                var offerIdToken = details.jsonObject.optString("offerIdToken")
                                if (offerIdToken.isEmpty()) {
                                    offerIdToken = details.jsonObject.optString("offer_id_token")
                                }
                                val offerId = details.jsonObject.optString("offer_id")
                                val offerType = details.jsonObject.optInt("offer_type")
                                val docId = details.jsonObject.optString("serializedDocid")
                                // The offer lists get one entry per SKU, empty ones included, so
                                // positions stay aligned with allSkus. Each list is attached only
                                // when at least one entry is non-empty; an offer_type of 0 counts
                                // as empty.
                                offerIdTokens.add(offerIdToken)
                                hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                offerIds.add(offerId)
                                hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                offerTypes.add(offerType)
                                hasOfferType = hasOfferType or (offerType != 0)
                                hasDocId = hasDocId or !TextUtils.isEmpty(docId)
                                serializedDocIds.add(docId)
                            }
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens)
                            }
                            if (hasOfferIdToken) {
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                            }
                            if (hasOfferType) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                            }
                            if (hasDocId) {
                                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                            }
                            // The first SKU travels as the main sku argument. The rest go in
                            // additionalSkus, with types at matching positions.
                            if (allSkus.size > 1) {
                                val additionalSkus = ArrayList<String>(allSkus.size - 1)
                                val additionalSkuTypes = ArrayList<String>(allSkus.size - 1)
                                for (index in 1 until allSkus.size) {
                                    additionalSkus.add(allSkus[index].sku)
                                    additionalSkuTypes.add(allSkus[index].type)
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus)
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                            }
                        } else {
                            val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                            val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                            val detailsTokens = ArrayList<String>()
                            val offerIdTokens = ArrayList<String>()
                            if (productParamsList.size > 0) {
                                Objects.requireNonNull(productParamsList[0])
                                throw NullPointerException()
                            }
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens)
                            }
                            if (!additionalSkus.isEmpty()) {
                                bundle.putStringArrayList("additionalSkus", additionalSkus)
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                            }
                        }
                        // A bundle carrying offer id tokens needs offerTokenSupported; otherwise
                        // the flow stops with OFFER_TOKEN_NOT_SUPPORTED.
                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenSupported) {
                            client.reportFailure(BillingResponses.OFFER_TOKEN_NOT_SUPPORTED)
                            return@launch
                        }
                        // A missing package name clears hasPackageName, which rules out API 15
                        // below.
                        if (!TextUtils.isEmpty(firstSku.skuPackageName)) {
                            bundle.putString("skuPackageName", firstSku.skuPackageName)
                        } else {
                            if (firstProductParams != null) {
                                throw NullPointerException()
                            }
                            hasPackageName = false
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null)
                        }
                        val intent: Intent? = activity.intent
                        if (intent == null) {
                            zzb.zzo("BillingClient", "Activity's intent is null.")
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                            bundle.putString("proxyPackage", proxyPackage)
                            try {
                                bundle.putString(
                                    "proxyPackageVersion",
                                    client.context.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                                )
                            } catch (e: PackageManager.NameNotFoundException) {
                                bundle.putString("proxyPackageVersion", "package not found")
                            }
                        }
                        // Picks the newest buy-intent API the client supports. 15 needs a SKU
                        // package name; otherwise 9, otherwise 6.
                        val apiVersion = if (client.productDetailsSupported && !productParamsList.isEmpty()) {
                            17
                        } else if (client.apiV15Supported && hasPackageName) {
                            15
                        } else if (client.apiV9Supported) {
                            9
                        } else {
                            6
                        }
                        // Posted with a 5000 ms limit and no timeout handler; errors surface
                        // through the get below.
                        future = client.executeAsync(
                            BuyIntentTask(client, apiVersion, sku, skuType, flowParams, bundle),
                            5000L,
                            null,
                            client.uiHandler
                        )
                    } else {
                        future = client.executeAsync(
                            SimpleBuyIntentTask(client, sku, skuType),
                            5000L,
                            null,
                            client.uiHandler
                        )
                    }
                    try {
                        // Blocks the calling thread for up to 5000 ms waiting for the buy-intent
                        // bundle.
                        val result = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                        val responseCode = zzb.zzb(result, "BillingClient")
                        val debugMessage = zzb.zzk(result, "BillingClient")
                        // A non-zero code is forwarded with the bundle's debug message, and no
                        // purchase UI is shown.
                        if (responseCode != 0) {
                            zzb.zzo("BillingClient", "Unable to buy item, Error response code: $responseCode")
                            val failure = PageRenderer()
                            failure.responseCode = responseCode
                            failure.debugMessage = debugMessage
                            client.reportFailure(failure)
                            return@launch
                        }
                        // The BUY_INTENT PendingIntent is handed to ProxyBillingActivity, which is
                        // started from the fragment's activity.
                        val proxyIntent = Intent(activity, ProxyBillingActivity::class.java)
                        proxyIntent.putExtra("BUY_INTENT", result!!.getParcelable<PendingIntent>("BUY_INTENT"))
                        activity.startActivity(proxyIntent)
                    } catch (e: TimeoutException) {
                        zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                        client.reportFailure(BillingResponses.SERVICE_TIMEOUT)
                        return@launch
                    } catch (e: CancellationException) {
                        zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                        client.reportFailure(BillingResponses.SERVICE_TIMEOUT)
                        return@launch
                    } catch (e: Exception) {
                        zzb.zzp("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                        client.reportFailure(BillingResponses.SERVICE_DISCONNECTED)
                        return@launch
                    }
                }
            }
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
        // A BehaviorSubject lets a subscriber arriving after the query completes still get the
        // latest list. hide() keeps callers from pushing values into it.
        val publishSubject = BehaviorSubject.create<List<ProductLabel>>()
        disposables.add(
            Observable.create(ProductObservableSource(skuList, this, skuType))
                .doOnNext { socialProductLabels -> publishSubject.onNext(socialProductLabels) }
                .subscribe()
        )
        return publishSubject.hide()
    }

    override fun isAvailable(): Observable<Boolean> {
        // distinctUntilChanged collapses the repeated false values from successive reconnect
        // attempts. Nothing is emitted until the first setup or reconnect.
        return connectionSubject.hide().distinctUntilChanged()
    }

    /**
     * Queries existing purchases and routes the answer through onPurchasesUpdated. Owned purchases
     * are therefore dispatched to listener as SUCCESS results again.
     */
    override fun release() {
        val client = billingClient
        val responseListener = PurchasesResponseListener { result, purchases ->
            onPurchasesUpdated(result, purchases)
        }
        // Not ready or unscheduled queries are answered with an empty list plus an error code,
        // which onPurchasesUpdated reports as UNKNOWN_ERROR.
        if (!client.isReady()) {
            responseListener.onQueryPurchasesResponse(BillingResponses.SERVICE_DISCONNECTED, zzu.zzl() as List<Purchase>)
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzo("BillingClient", "Please provide a valid product type.")
            responseListener.onQueryPurchasesResponse(BillingResponses.DEVELOPER_ERROR, zzu.zzl() as List<Purchase>)
        } else if (client.executeAsync(
                QueryTask(client, responseListener),
                30000L,
                QueryErrorHandler(responseListener),
                client.getWorkerExecutor()
            ) == null
        ) {
            responseListener.onQueryPurchasesResponse(client.getErrorResult(), zzu.zzl() as List<Purchase>)
        }
    }

    /**
     * A completed setup arrives in onBillingSetupFinished. Retries go through scheduleReconnect
     * with backoff.
     */
    override fun onCreate(owner: LifecycleOwner) {
        billingClient.startConnection(this)
    }

    override fun getChannelName(): String {
        return paymentChannel
    }
}
