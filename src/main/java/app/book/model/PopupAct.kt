/*
 * Describes a timed popup with an icon and two FloatArray rectangles; data-class equality compares
 * those arrays by reference.
 */
package app.book.model

data class PopupAct(
    val id: Int,
    val title: String,
    val desc: String,
    val image: String,
    val url: String,
    val startTime: Long,
    val endTime: Long,
    val popPosition: Int,
    val icon: String,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,
    val displayTime: Long
)
