/*
 * Groups a typed, named section with its SelectedModel books and BookModel recommends, read from
 * the key recs, with empty defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SelectedRecommendModel(
    @Json(name = "type")
    val type: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "books")
    val books: List<SelectedModel> = listOf(),
    @Json(name = "recs")
    val recommends: List<BookModel> = listOf()
)
