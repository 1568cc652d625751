/*
 * Carries one purchase's package, sku, token, optional order id and payment channel.
 */
package app.framework.common.ui.payment

data class CompleteOrder(
    val packageName: String,
    @JvmField
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    @JvmField
    val channel: String
)
