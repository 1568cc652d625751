package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body holding an optional array of book IDs, sent under key book_id.
 */
@JsonClass(generateAdapter = true)
class HistoryCloudDelete(
        @Json(name = "book_id") val bookIds: Array<String>? = null)
