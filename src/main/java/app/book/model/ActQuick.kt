/*
 * Immutable quick-activity record: title, description, image, action string and a startTime to
 * endTime window.
 */
package app.book.model

data class ActQuick(

    val id: Int,

    val title: String,

    val desc: String,

    val image: String,

    val action: String,

    val startTime: Long,

    val endTime: Long
)
