/*
 * Describes one message type: numeric type, name, visibility, unread count and an integer checked
 * value.
 */
package app.book.model

data class MessageTypeList(
    val type: Int,
    val name: String,
    val show: Boolean,
    val unreadNum: Int,
    val checked: Int
)
