package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A titled group of genre items.
 */
@JsonClass(generateAdapter = true)
data class NewGenreGroupModel(
    @Json(name = "item") val item: List<NewGenreItemModel> = emptyList(),
    @Json(name = "title") val title: String = "",
)
