/*
 * Titled list of store recommendations read from JSON "title" and "data"; both default to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubRecommendModel(
    @Json(name = "title") val title: String = "",
    @JvmField
    @Json(name = "data") val recommends: List<StoreRecommendModel> = emptyList()
)
