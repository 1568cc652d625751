/*
 * Holds coupon popup text, end time and action, each read from the snake_case key in its @Json
 * name and defaulting to empty or zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponPopupInfoModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "prize_desc") val desc: String = "",
    @Json(name = "prize_end_time") val endTime: Long = 0L,
    @Json(name = "action_name") val buttonText: String = "",
    @Json(name = "action") val action: String = ""
)
