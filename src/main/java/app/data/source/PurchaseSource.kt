package app.data.source

import app.book.model.PaymentResult
import io.reactivex.Single as r_2

interface PurchaseSource {
    /**
     * Amounts and times are passed as Strings, not numbers.
     */
    fun createOrder(price: String, currency: String, coins: String, remark: String?, updateTime: String?): r_2<PaymentResult>

    fun createOrderWithCoupon(providerId: String, bizType: String, productName: String, sellerName: String?, updateTime: String?, coupon: String): r_2<PaymentResult>

    /**
     * Returns a plain String directly, without the r_2 wrapper.
     */
    fun getPayUrl(price: String, type: String): String

    /**
     * The verify data of a store purchase of sku on channel: the id of the order kept for it, or null.
     */
    fun buildVerifyData(sku: String, channel: String): String?
}
