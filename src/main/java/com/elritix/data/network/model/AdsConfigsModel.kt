package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ads configs keyed by string. The JSON key list maps to ads, which defaults to an empty mutable
 * map.
 */
@JsonClass(generateAdapter = true)
data class AdsConfigsModel(
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "list") val ads: MutableMap<String, AdConfigModel> = mutableMapOf()
)
