/*
 * Network model for a book's free status, with end and remaining times and a prompt; every field
 * has a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookFreeInfoModel(
    @Json(name = "free_status") val freeStatus: Int = 0,
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "remain_time") val remainTime: Long = 0L,
    @Json(name = "prompt") val prompt: String = "",
)
