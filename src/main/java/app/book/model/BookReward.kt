/*
 * Immutable record of one user's reward entry, with ranking, prize text, avatar URL and VIP
 * fields.
 */
package app.book.model

data class BookReward(
    val userId: Int,
    val num: Int,
    val costTime: Long,
    val avatarUrl: String,
    val prizeDesc: String,
    val name: String,
    val ranking: Int,
    val userVipLevel: Int,
    val userVipType: Int
)
