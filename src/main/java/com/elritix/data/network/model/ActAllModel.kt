/*
 * One event entry: its id, name and description, the active and expiry times as Long, three
 * integer flags, and url and image strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so any key may be missing from the JSON; isNeedLogin is the only one
 * that defaults to 1 instead of 0.
 */
@JsonClass(generateAdapter = true)
data class ActAllModel(
    @Json(name = "event_id")
    val eventId: Int = 0,
    @Json(name = "event_name")
    val eventName: String = "",
    @Json(name = "event_desc")
    val eventDesc: String = "",
    @Json(name = "active_time")
    val activeTime: Long = 0,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0,
    @Json(name = "event_status")
    val eventStatus: Int = 0,
    @Json(name = "fire_status")
    val fireStatus: Int = 0,
    @Json(name = "is_need_login")
    val isNeedLogin: Int = 1,
    @Json(name = "url")
    val url: String = "",
    @Json(name = "img")
    val image: String = ""
)
