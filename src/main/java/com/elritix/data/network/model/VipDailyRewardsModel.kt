/*
 * Holds one daily reward entry read from JSON by Moshi; every property has a default, so an absent
 * key falls back to empty text or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipDailyRewardsModel(
    @Json(name = "reward")
    val reward: String = "",
    @Json(name = "premium_name")
    val premiumName: String = "", // 会员名称
    @Json(name = "has_received")
    val hasReceived: Boolean = false, // 是否领取
    @Json(name = "desc")
    val desc: String = ""
)
