/*
 * Mutable record of a payment order: sku, ids, coin and premium amounts, price, status, times,
 * channel and token.
 */
package app.book.entity

/**
 * Defaults give a no-argument constructor, and equality compares all twelve fields.
 */
data class PaymentOrderEntity(
    @JvmField var skuId: String = "",
    @JvmField var id: String = "",
    @JvmField var coin: Int = 0,
    @JvmField var premium: Int = 0,
    @JvmField var price: Double = 0.0,
    @JvmField var createTime: Long = 0,
    @JvmField var status: Int = 0,
    @JvmField var statusDesc: String = "",
    @JvmField var expiryTime: Long = 0,
    @JvmField var channel: String = "",
    @JvmField var orderType: Int = 0,
    @JvmField var purchaseToken: String = "",
)
