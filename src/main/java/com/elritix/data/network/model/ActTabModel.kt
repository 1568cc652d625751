/*
 * Holds a tab entry from JSON, where the key event_type fills actType; any missing key leaves an
 * empty string or 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActTabModel(
    @Json(name = "type") val type: String = "",
    @Json(name = "event_type") val actType: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "start_time") val startTime: Long = 0,
    @Json(name = "end_time") val endTime: Long = 0,
)
