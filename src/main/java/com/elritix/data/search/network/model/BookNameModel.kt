/*
 * Holds one book title read from the book_name key, defaulting to an empty string.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookNameModel(
    @Json(name = "book_name") val bookName: String = ""
)
