/*
 * Immutable value of seven order fields, plus a no-argument constructor that fills in zeroed
 * defaults.
 */
package app.book.model

data class PurchaseDetail(
    val orderFee: Float,
    val orderCoin: Int,
    val orderPremium: Int,
    val orderModify: Int,
    val productName: String,
    val channelName: String,
    val currencyCode: String
) {
    /**
     * Sets numbers to zero and strings to empty, so all such instances compare equal.
     */
    constructor() : this(
        0f, // orderFee
        0,  // orderCoin
        0,  // orderPremium
        0,  // orderModify
        "", // productName
        "", // channelName
        ""  // currencyCode
    )

}
