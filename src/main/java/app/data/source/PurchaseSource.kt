package app.data.source

import app.book.model.PaymentResult
import io.reactivex.Single

interface PurchaseSource {
    /**
     * Amounts and times are passed as Strings, not numbers.
     */
    fun createOrder(price: String, currency: String, coins: String, remark: String?, updateTime: String?): Single<PaymentResult>

    fun createOrderWithCoupon(providerId: String, bizType: String, productName: String, sellerName: String?, updateTime: String?, coupon: String): Single<PaymentResult>

    /**
     * Returns a plain String directly, without the Single wrapper.
     */
    fun getPayUrl(price: String, type: String): String

    /**
     * The verify data of a store purchase of sku on channel: the id of the order kept for it, or null.
     */
    fun buildVerifyData(sku: String, channel: String): String?
}
