/*
 * Holds event data read from JSON. Every property has a default of 0 or "", so any missing key
 * falls back to that default.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventInfoModel(
    @Json(name = "event_id")
    val eventId: Int = 0,
    @Json(name = "event_name")
    val eventName: String = "",
    @Json(name = "banner_img")
    val bannerImg: String = "",
    @Json(name = "deep_link")
    val deepLink: String = "",
)
