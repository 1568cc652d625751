package model

/**
 * What the store gives for a purchase: the product, the token to consume it with, the order id
 * (the account id the app passed with the purchase, else the store's order id), and whether
 * Google Play made it.
 */
data class PurchaseDetails(
    val sku: String,
    val purchaseToken: String,
    val orderId: String,
    val isGooglePlay: Boolean
)
