package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body with three required integer fields; none has a default, so each JSON key must be
 * present.
 */
@JsonClass(generateAdapter = true)
class FreeExchangeModel(
        @Json(name = "book_id") val bookId: Int,
        @Json(name = "event_id") val eventId: Int,
        @Json(name = "free_type") val freeType: Int)
