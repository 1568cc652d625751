package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The placeholder list response.
 */
@JsonClass(generateAdapter = true)
data class PlaceholderListModel(
    @Json(name = "list") val list: List<BookNameModel> = listOf()
)
