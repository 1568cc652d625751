/*
 * Maps a JSON object of twelve string and integer fields onto properties, with @Json giving each
 * wire key. Moshi's generated adapter falls back to the empty string or zero shown here for any
 * absent key. currencyCode and retainId are read from the keys currency and to_stay_recharge_id.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetainChargeInfoModel(
    @Json(name = "badge_color") val badgeColor: String = "",
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "coin_num") val coinNum: Int = 0,
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "original_price") val originalPrice: Int = 0,
    @Json(name = "premium") val premium: String = "",
    @Json(name = "premium_num") val premiumNum: Int = 0,
    @Json(name = "priceValue") val priceValue: Int = 0,
    @Json(name = "prize") val prize: String = "",
    @Json(name = "currency") val currencyCode: String = "",
    @Json(name = "to_stay_recharge_id") val retainId: Int = 0
)
