/*
 * Moshi maps bookTags, section, offset and limit to the JSON keys book_tags, section, offset and
 * limit; absent keys take these defaults.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TagsSearchModel(
    @Json(name = "book_tags") val bookTags: String? = "",
    @Json(name = "section") var section: Int? = null,
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "limit") val limit: Int? = null,
)
