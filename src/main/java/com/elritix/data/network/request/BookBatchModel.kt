/*
 * Maps book_id to an integer array and spread_shield to an optional Boolean, default null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookBatchModel(
    @Json(name = "book_id") val ids: IntArray = intArrayOf(),
    @Json(name = "spread_shield") val shield: Boolean? = null,
)
