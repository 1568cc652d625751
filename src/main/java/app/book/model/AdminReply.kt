/*
 * Holds an admin reply; admName and admCtime are constructor-only parameters, not kept as
 * properties.
 */
package app.book.model

class AdminReply(
    admName: String,
    val admContent: String,
    admCtime: String,
    val adminId: Long,
    val replyImages: List<String>
) {
}
