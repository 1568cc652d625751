/*
 * Describes one payment order: its SKU, amounts, price, status and channel.
 */
package app.book.model

data class PaymentOrder(
    val id: String,
    @JvmField
    val skuId: String,
    val coin: Int,
    val premium: Int,
    val price: Double,
    val createTime: Long,
    val status: Int,
    val statusDesc: String,
    val expiryTime: Long,
    val channel: String,
    @JvmField
    val paypalUrl: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var paymentNote = ""
}
