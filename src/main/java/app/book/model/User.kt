/*
 * Holds one user's profile and account state as read-only values, so any change produces a new
 * instance through copy.
 */
package app.book.model

/**
 * vipState, vipLevel and vipExpiry are stored independently, so nothing in this class keeps them
 * consistent; the generated toString prints every field, mobile and email included.
 */
data class User(
    val id: Int,
    val nick: String,
    val avatar: String,
    val mobile: String,
    val email: String,
    val emailVerify: Boolean,
    val regTime: Long,
    val vipLevel: Int,
    val vipTime: Long,
    val vipExpiry: Long,
    val coin: Int,
    val premium: Int,
    val dedicatedPremium: Int,
    val checkIn: Boolean,
    val vipState: Boolean,
    val lastLoginType: Int,
    val followAuthorNumber: Int,
    val userIdentity: Int,
)
