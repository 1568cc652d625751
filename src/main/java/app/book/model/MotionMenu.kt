/*
 * Describes a menu entry: icon, title, deep link, position and display style values.
 */
package app.book.model

data class MotionMenu(
    val deepLink: String,
    val icon: String,
    val id: Int,
    val title: String,
    val position: String,
    val showType: Int,
    val showValue: String,
    val showColor: String,
)
