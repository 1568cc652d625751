/*
 * An exchange cash log record decoded by Moshi. Several JSON keys map to differently named
 * properties, such as channel to type and cash to coins, and complete_time is read as a Long.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExchangeCashLogDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "channel") val type: Int = 0,
    @Json(name = "cash") val coins: Int = 0,
    @Json(name = "timeline") val timeline: Int = 0,
    @Json(name = "complete_time") val completeTime: Long = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "status_text") val statusText: String = "",
    @Json(name = "type_text") val typeText: String = "",
    @Json(name = "channel_text") val channelText: String = ""
) {

}
