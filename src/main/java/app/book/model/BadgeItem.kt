/*
 * Carries one badge state: whether it shows, its message, a multiparty flag and an unread count.
 */
package app.book.model

data class BadgeItem(
    val show: Boolean,
    val message: String,
    val multiparty: Boolean,
    val unreadNum: Int
)
