/*
 * Moshi-mapped premium record in which every property has a default, so any subset of its JSON
 * keys can be decoded.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A plain class rather than a data class, so instances compare by identity and have no copy or
 * component functions.
 */
@JsonClass(generateAdapter = true)
class PremiumModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "premium_coin") val premiumCoin: Int = 0,
    @Json(name = "premium_remain") val premiumRemain: Int = 0,
    @Json(name = "premium_create") val createTime: Long = 0,
    @Json(name = "premium_end") val endTime: Long = 0,
    @Json(name = "type") val type: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "action_name") val buttonText: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "book_name") val bookName: String = ""
)
