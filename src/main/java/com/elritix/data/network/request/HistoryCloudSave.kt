package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body holding an optional array of strings, sent under key books.
 */
@JsonClass(generateAdapter = true)
class HistoryCloudSave(
        @Json(name = "books") val books: Array<String>? = null)
