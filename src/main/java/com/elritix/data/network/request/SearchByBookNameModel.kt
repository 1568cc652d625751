/*
 * Moshi JSON body for a book-name search, paged by offset and limit.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only section is mutable after construction.
 */
@JsonClass(generateAdapter = true)
class SearchByBookNameModel(
    @Json(name = "offset")
    val offset: Int = 0,

    @Json(name = "limit")
    val limit: Int? = null,

    @Json(name = "book_name")
    val bookName: String? = "",

    @Json(name = "section")
    var section: Int? = null
)
