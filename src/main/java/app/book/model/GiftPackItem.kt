/*
 * Gift pack entry holding day, icon, id, num and prizeId. The empty body adds nothing.
 */
package app.book.model

data class GiftPackItem(
    val day: Int,
    val icon: String,
    val id: Int,
    val num: Int,
    val prizeId: Int
){

}
