/*
 * Describes one charge offer with its coin count, integer original and current prices, premium,
 * badge and currency code.
 */
package app.book.model

data class RetainChargeInfo(
    val badgeColor: String,
    val badgeText: String,
    val coinNum: Int,
    val id: String,
    val name: String,
    val originalPrice: Int,
    val premium: String,
    val premiumNum: Int,
    val priceValue: Int,
    val prize: String,
    val currencyCode: String,
    val retainId: Int,
)
