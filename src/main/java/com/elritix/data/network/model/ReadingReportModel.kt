/*
 * Five report fields, each given a default when its key is missing from JSON; this is a plain
 * class, so it has no data-class equals or copy.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReadingReportModel(
    @Json(name = "next_time")
    val nextTime: Long = 0,
    @Json(name = "premium")
    val premium: Int = 0,
    @Json(name = "message")
    val message: String = "",
    @Json(name = "new_remind")
    val newRemind: Boolean = false,
    @Json(name = "finish_ids")
    val finishIds: List<Int> = emptyList()
)
