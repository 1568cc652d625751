/*
 * Carries one message record; statusCode is the only property that can be reassigned after
 * construction.
 */
package app.book.model

data class NewMessage(
    val id: Int,
    val title: String,
    val content: String,
    var statusCode: String,
    val platform: Int,
    val addTime: Long,
    val type: Int,
    val status: Int,
    val eventId: String,
    val groupId: String
)
