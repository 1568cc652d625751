/*
 * Describes one chapter in a batch subscription and maps snake_case keys to properties, with
 * "cost_time" becoming time. Each property defaults to zero or an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeDetailModel(
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "chapter_id")
    val chapterId: Int = 0,
    @Json(name = "cost_time")
    val time: Long = 0,
    @Json(name = "chapter_title")
    val chapterTitle: String = ""
)
