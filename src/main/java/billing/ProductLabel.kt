package billing

/**
 * A store product as the payment client lists it: its id (the store's sku), the currency code and
 * display price the store gives for it, and the price in millionths of the currency unit
 * ("price_amount_micros": 4.99 is 4990000).
 */
data class ProductLabel(
    val productId: String,
    val currencyCode: String,
    val price: String,
    val priceAmountMicros: Long
)
