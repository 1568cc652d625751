/*
 * Holds seven JSON fields; each has a default of 0 or an empty string, so a missing key falls back
 * instead of failing, and the annotation requests the generated adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RewardDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "cost_time") val costTime: Long = 0,
    @Json(name = "cost_coin") val costCoin: Int = 0,
    @Json(name = "cost_premium") val costPremium: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "prize_desc") val prizeDesc: String = "",
)
