/*
 * Pairs a title with a list of StoreRecommendModel entries, both empty when absent from JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicRecommendModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "data")
    val data: List<StoreRecommendModel> = listOf()
)
