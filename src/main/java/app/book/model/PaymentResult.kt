/*
 * Payment response record; payload is declared in the body, so equals, hashCode and copy skip it.
 */
package app.book.model

data class PaymentResult(
    val code: Int,
    val message: String,
    val data: DialogRecommend,
    val purchaseToken: String,
    val skuId: String
) {
    var payload = ""
}
