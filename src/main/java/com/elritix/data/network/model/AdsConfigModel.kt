package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top-level ads config, where each field falls back to its default when its JSON key is absent.
 */
@JsonClass(generateAdapter = true)
data class AdsConfigModel(
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "ads") val ads: List<AdConfigItemModel> = emptyList()
)
