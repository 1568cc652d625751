/*
 * Holds eight values bound to the JSON keys named in @Json. Each has a default, so a missing key
 * yields code -1, false, 0 or an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdRewardModel(
    @Json(name = "code") val code: Int = -1,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "props_reward") val propsReward: Int = 0,
    @Json(name = "msg") val msg: String = "",
    @Json(name = "is_update_version") val isUpdateVersion: Boolean = false,
    @Json(name = "advertis_page") val advertisPage: String = "",
    @Json(name = "show_book_num") val showBookNum: Int = 0
)
