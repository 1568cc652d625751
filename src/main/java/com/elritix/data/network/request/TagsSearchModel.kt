/*
 * Request body for a tag search, mapping four properties to the JSON keys book_tags, section,
 * offset and limit.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TagsSearchModel(
    @Json(name = "book_tags")
    val bookTags: String? = "",
    @Json(name = "section")
    var section: Int? = null,
    @Json(name = "offset")
    val offset: Int = 0,
    @Json(name = "limit")
    val limit: Int? = null
)
