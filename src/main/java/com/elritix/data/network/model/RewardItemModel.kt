/*
 * Holds five JSON fields, each defaulting to 0 or an empty string when its key is absent; the
 * annotation requests the generated adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RewardItemModel(
    @Json(name = "prize_id") val prizeId: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "value") val value: Int = 0,
    @Json(name = "coin_name") val coinName: String = "",
    @Json(name = "img") val img: String = "",
)
