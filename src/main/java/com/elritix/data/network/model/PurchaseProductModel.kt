/*
 * Describes one purchasable product as it arrives over the network, with each JSON key mapped to a
 * typed property that falls back to a default when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseProductModel(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "premium")
    val premium: String = "",
    @Json(name = "priceValue")
    val priceValue: Int = 0,
    @Json(name = "first")
    val first: Boolean = false,
    @Json(name = "currency")
    val currencyCode: String = "",
    @Json(name = "type")
    val type: String = "",
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "badge_color")
    val badgeColor: String = "",
    @Json(name = "is_open_vip")
    val isOpenVip: Boolean = false,
    @Json(name = "vip_premium")
    val vipPremium: String = "",
    @Json(name = "prize")
    val prize: String = "",
    @Json(name = "coin_num")
    val coinNum: String = "0",
    @Json(name = "premium_num")
    val premiumNum: String = "0",
    @Json(name = "is_activity")
    val isActivity: Boolean = false,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0L,
    @Json(name = "current_time")
    val currentTime: Long = 0L,
    @Json(name = "is_new_user_event")
    val isNewUserEvent: Boolean = false,
    @Json(name = "default_selected")
    val defaultSelected: Boolean = false,
    @Json(name = "prize_premium")
    val prizePremium: String = "",
    @Json(name = "prize_premium_num")
    val prizePremiumNum: Int = 0
)
