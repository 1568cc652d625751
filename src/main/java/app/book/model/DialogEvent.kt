/*
 * Describes one prize entry; the data class equals compares all nine fields, so two entries
 * differing only in img are unequal.
 */
package app.book.model

data class DialogEvent(
    val prizeId: Int,
    val prizeName: String,
    val prizeCondition: String,
    val rewardValue: Int,
    val validDay: Int,
    val prizeStatus: Int,
    val desc: String,
    val eventId: Int,
    val img: String
)
