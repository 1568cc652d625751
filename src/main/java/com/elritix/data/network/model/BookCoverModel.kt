/*
 * Holds a cover's "vert" string, which takes its declared default when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookCoverModel(
    @Json(name = "vert") val vert: String = ""
)
