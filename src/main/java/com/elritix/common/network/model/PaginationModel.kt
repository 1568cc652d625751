/*
 * Holds one page of T items with a total count and two cursors, next_offset and next_id. Missing
 * fields fall back to empty, 0, 0 and null.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationModel<T>(
        @Json(name = "data")
        val data: List<T> = emptyList<T>(),

        @Json(name = "total")
        val total: Int = 0,

        @Json(name = "next_offset")
        val next: Int? = 0,

        @Json(name = "next_id")
        val nextToken: String? = null
)
