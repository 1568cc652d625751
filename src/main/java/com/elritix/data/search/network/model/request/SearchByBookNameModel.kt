/*
 * Moshi maps these four values to the JSON keys named in each @Json, book_name for bookName; keys
 * absent from the input take the defaults shown.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchByBookNameModel(
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "limit") val limit: Int? = null,
    @Json(name = "book_name") val bookName: String? = "",
    @Json(name = "section") var section: Int? = null
)
