package app.framework.common.ui.payment

/**
 * Holds one purchase to complete; only orderId may be null.
 */
data class CompleteOrder(
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val channel: String
)
