package com.elritix.data

import app.book.model.PaymentChannelsPayList
import app.book.model.PaymentOrder
import app.book.model.PaymentResult
import app.data.source.PurchaseSource
import app.framework.common.ui.subscribe.batchsubscribeLog.ModelMapper as BatchSubscribeLogMapper
import app.network.ApiService
import com.elritix.domain.model.PurchaseProduct
import com.elritix.data.network.model.PaymentResultModel
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.Callable

/**
 * The purchase side AppState hands out: a finished store purchase is reported to the server
 * (Google Play through PurchaseRequestCallable, Huawei, with its channel code, through
 * PurchaseOrderCallable); the callables read the section and the API from coreStore. The strings
 * are, in order, the package name, the product id (sku), the purchase token, the order id and the
 * book id (and for Huawei the channel code), as the callables take them.
 */
class PurchaseDataRepository internal constructor(@JvmField internal val coreStore: CoreStore) : PurchaseSource {

    /**
     * Once Google Play's purchase is accepted, the pending order kept for the sku is dropped
     * (PaymentRankingConsumer kind 1).
     */
    @Suppress("UNCHECKED_CAST")
    override fun createOrder(
        price: String,
        currency: String,
        coins: String,
        remark: String?,
        updateTime: String?
    ): Single<PaymentResult> = Single.defer(
        PurchaseRequestCallable(this, price, currency, coins, remark, updateTime)
            as Callable<SingleSource<PaymentResultModel>>
    )
        .doOnSuccess(PaymentRankingConsumer(this, currency, 1))
        .compose(androidx.activity.i_2.a())
        .map(ModelMapper.INSTANCE10) as Single<PaymentResult>

    @Suppress("UNCHECKED_CAST")
    override fun createOrderWithCoupon(
        providerId: String,
        bizType: String,
        productName: String,
        sellerName: String?,
        updateTime: String?,
        coupon: String
    ): Single<PaymentResult> = Single.defer(
        PurchaseOrderCallable(this, providerId, bizType, productName, sellerName, updateTime, coupon)
            as Callable<SingleSource<PaymentResultModel>>
    )
        .compose(androidx.activity.i_2.a())
        .map(ModelMapper.INSTANCE11) as Single<PaymentResult>

    /**
     * Nothing asks for it: a channel's products come from fetchChannelProducts (the payment page's
     * other channels, as PaymentViewModel.selectChannel's consumer lists them), and a web channel's
     * pay page is its order's paypalUrl (order.create).
     */
    override fun getPayUrl(price: String, type: String): String =
        throw UnsupportedOperationException("getPayUrl($price, $type): a channel pays through its order's paypalUrl")

    /**
     * The order id that goes with a store purchase to the server's check (its "order_id"): the
     * order kept in the order cache for sku on channel (payment_order), or null when none is kept.
     */
    override fun buildVerifyData(sku: String, channel: String): String? =
        (coreStore.remoteStore.first as app.db.migration.AppDatabaseHolder).database.paymentOrderDao()
            .findIdSince(sku, channel, 0)

    /**
     * The channels a purchase page offers with their products (charge.channel_pay_list); the
     * platform (0 any, 1 Google Play only, 2 Huawei only) and the page asking ("app", "dialog")
     * go out as the query's "platform" and "origin".
     */
    @Suppress("UNCHECKED_CAST")
    fun getPurchaseProducts(platform: Int, origin: String): Single<PaymentChannelsPayList> =
        (coreStore.apiService.service as ApiService)
            .getPaymentChannels(mapOf("platform" to platform.toString(), "origin" to origin))
            .compose(androidx.activity.i_2.a())
            .map(DataMapper.PAYMENT_CHANNELS) as Single<PaymentChannelsPayList>

    /** When the Top-up tab was last opened ("pay_top_up_time", epoch milliseconds; 0 if never). */
    fun getTopUpTime(): Long = coreStore.cacheStore.getLong("pay_top_up_time")

    /** Fetches the user's balance again, as after a purchase made on a web page. */
    fun refreshBalance() = coreStore.refreshBalance()

    /**
     * The products one channel sells (charge.channel_pay_list asked for channelCode), for the page
     * asking ("app", "dialog").
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchChannelProducts(channelCode: String, origin: String): Single<List<PurchaseProduct>> =
        ((coreStore.apiService.service as ApiService)
            .getPaymentChannels(mapOf("channel_code" to channelCode, "origin" to origin))
            .compose(androidx.activity.i_2.a())
            .map(DataMapper.PAYMENT_CHANNELS) as Single<PaymentChannelsPayList>)
            .map { it.products }

    /** The product skuId as channel sells it (charge.info_by_product_id), as a one-item list. */
    fun fetchChannelSku(skuId: String, channel: String): Single<List<PurchaseProduct>> =
        (coreStore.apiService.service as ApiService)
            .getPurchaseProductInfo(mapOf("product_id" to skuId, "channel_code" to channel))
            .compose(androidx.activity.i_2.a())
            .map { listOf(com.google.android.play.core.assetpacks.DomainModelMapper.w(it)) }

    /**
     * A new order for productId, paid through channelCode (order.create), in the cached section;
     * a null book id is sent empty, a null retain id is left out.
     */
    fun createOrder(
        productId: String,
        channelCode: String,
        orderType: Int,
        bookId: String?,
        paymentType: String,
        countryCode: String,
        toStayRechargeId: Int? = null
    ): Single<PaymentOrder> =
        (coreStore.apiService.service as ApiService)
            .createOrder(
                productId, channelCode, orderType, bookId.orEmpty(), coreStore.cacheStore.sectionId,
                paymentType, countryCode, null, toStayRechargeId
            )
            .compose(androidx.activity.i_2.a())
            .map(BatchSubscribeLogMapper.PAYMENT_ORDER)

    /**
     * The up-to bonus per payment platform (charge.up_to) for the page asking ("app", "dialog"),
     * as a stream of one reply; a failed request ends it without a value, so the stored values
     * stay as they are.
     */
    fun getTopUpValue(origin: String): io.reactivex.Flowable<com.elritix.data.network.model.UpToValueModel> =
        (coreStore.apiService.service as ApiService)
            .getTopUpValue(origin)
            .toFlowable()
            .onErrorResumeNext(io.reactivex.Flowable.empty())

    /** Keeps the up-to bonus (percent) of one payment platform ("up_to_value_<platform>"). */
    fun setUpToValue(platform: String, value: Int) =
        coreStore.cacheStore.putInt("up_to_value_$platform", value)

    /** The one product skuId as channel sells it (charge.info_by_product_id). */
    fun getPurchaseProduct(skuId: String, channel: String): Single<PurchaseProduct> =
        (coreStore.apiService.service as ApiService)
            .getPurchaseProductInfo(mapOf("product_id" to skuId, "channel_code" to channel))
            .compose(androidx.activity.i_2.a())
            .map { com.google.android.play.core.assetpacks.DomainModelMapper.w(it) }

    /**
     * The local order cache (payment_order): store purchases not yet accepted by the server, newest
     * first; only orders that hold a purchase token. The token travels as the order's paymentNote.
     * Orders are dropped once the server accepts them or the purchase is cancelled
     * (SessionRepository.putCache).
     */
    fun getPaymentOrders(): List<PaymentOrder> =
        (coreStore.remoteStore.first as app.db.migration.AppDatabaseHolder).database.paymentOrderDao().getAll().map {
            PaymentOrder(
                it.id, it.skuId, it.coin, it.premium, it.price, it.createTime, it.status, it.statusDesc,
                it.expiryTime, it.channel, ""
            ).apply { paymentNote = it.purchaseToken }
        }

    /**
     * Keeps a store purchase in the order cache until the server accepts it: the row of skuId on
     * channel (Google Play when null) gets the order id and the purchase token; a new row is
     * written when there is none (created now, in seconds).
     */
    fun saveCachedOrder(skuId: String, orderId: String, purchaseToken: String, channel: String?) {
        val dao = (coreStore.remoteStore.first as app.db.migration.AppDatabaseHolder).database.paymentOrderDao()
        val orderChannel = channel ?: "googleplay"
        val order = dao.findBySkuAndChannel(skuId, orderChannel)
            ?: app.book.entity.PaymentOrderEntity(skuId = skuId, channel = orderChannel, createTime = System.currentTimeMillis() / 1000)
        dao.insert(order.copy(id = orderId, purchaseToken = purchaseToken))
    }
}
