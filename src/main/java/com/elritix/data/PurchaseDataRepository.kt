package com.elritix.data

import app.book.model.PaymentResult
import app.data.source.PurchaseSource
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
     * Neither the first commit's ApiService nor the backend stand-in has a pay-URL endpoint.
     */
    override fun getPayUrl(price: String, type: String): String =
        throw UnsupportedOperationException("no pay-URL endpoint")
}
