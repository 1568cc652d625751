package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A reserved chapter's free-reading window: when it was applied for, when it starts and ends (with
 * the countdowns to each), and whether the user reads it free. Every key may be absent.
 */
@JsonClass(generateAdapter = true)
data class ReserveChapterModel(
    @Json(name = "appy_time")
    val appyTime: Long = 0L,
    @Json(name = "chapter_id")
    val chapterId: Int = 0,
    @Json(name = "end_countdown")
    val endCountdown: Long = 0L,
    @Json(name = "end_time")
    val endTime: Long = 0L,
    @Json(name = "is_user_free")
    val isUserFree: Int = 0,
    @Json(name = "start_countdown")
    val startCountdown: Long = 0L,
    @Json(name = "start_time")
    val startTime: Long = 0L,
    @Json(name = "user_free_status")
    val userFreeStatus: Int = 0
)
