/*
 * Holds a payment result code, its messages, coin and premium amounts.
 */
package app.book.model

data class PaymentMessage(
    val code: Int,
    val desc: String,
    val message: String,
    val coin: Int,
    val premium: Int,
    val orderType: Int,
    val orderPrice: String
)
