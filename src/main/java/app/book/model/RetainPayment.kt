/*
 * Pairs an optional charge offer with a title, content text and isShow flag.
 */
package app.book.model

data class RetainPayment(
    val retainChargeInfo: RetainChargeInfo?,
    val content: String,
    val isShow: Boolean,
    val title: String,
)
