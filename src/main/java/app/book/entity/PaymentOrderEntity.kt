package app.book.entity

/**
 * Every field has a default, so an order can be built without arguments.
 */
data class PaymentOrderEntity(
    var skuId: String = "",
    var id: String = "",
    var coin: Int = 0,
    var premium: Int = 0,
    var price: Double = 0.0,
    var createTime: Long = 0,
    var status: Int = 0,
    var statusDesc: String = "",
    var expiryTime: Long = 0,
    var channel: String = "",
    var orderType: Int = 0,
    var purchaseToken: String = "",
)
