/*
 * Holds a user profile as JSON maps it, with every field defaulted so a partial object still
 * builds.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A plain class rather than a data class, so two instances compare by identity and have no copy().
 * identity is the only field whose default is 2 rather than zero, false or empty.
 */
@JsonClass(generateAdapter = true)
class UserModel(
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "user_nick") val nick: String = "",
    @Json(name = "user_avatar") val avatar: String = "",
    @Json(name = "user_mobile") val mobile: String = "",
    @Json(name = "user_email") val email: String = "",
    @Json(name = "user_email_verify") val emailVerify: Int = 0,
    @Json(name = "user_reg_time") val regTime: Long = 0,
    @Json(name = "user_vip_level") val vipLevel: Int = 0,
    @Json(name = "user_vip_time") val vipTime: Long = 0,
    @Json(name = "user_vip_expiry") val vipExpiry: Long = 0,
    @Json(name = "user_coin") val coin: Int = 0,
    @Json(name = "user_premium") val premium: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "sign_in") val signIn: Boolean = false,
    @Json(name = "vip_state") val vipState: Boolean = false,
    @Json(name = "follow_author_number") val followAuthorNumber: Int = 0,
    @Json(name = "first_login") val firstLogin: Boolean = false,
    @Json(name = "user_identity") val identity: Int = 2,
)
