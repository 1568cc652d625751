/*
 * Discount details: integer discount, bought and expiry values, a description and a long
 * expiryTime.
 */
package app.book.model

data class DiscountInfo(
    val discount: Int,
    val bought: Int,
    val expiry: Int,
    val desc: String,
    val expiryTime: Long
)
