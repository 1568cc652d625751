/*
 * Holds one ad config entry parsed from JSON; every property has a default, so a missing key falls
 * back to it, with type becoming 1.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdConfigItemModel(
    @param:Json(name = "id")
    val id: String = "",
    @param:Json(name = "display")
    val display: Int = 0,
    @param:Json(name = "refresh_time")
    val refreshTime: Long = 0,
    @param:Json(name = "ad_id")
    val adId: String = "",
    @param:Json(name = "type")
    val type: Int = 1
)
