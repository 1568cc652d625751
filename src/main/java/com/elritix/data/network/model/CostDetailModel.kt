/*
 * Describes one charge against a book chapter, with coin, premium, reduction amount and time.
 * Every field has a default, so absent keys yield zeros or an empty title. is_batch maps to an Int
 * rather than a Boolean.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CostDetailModel(
        @Json(name = "id")
        val id: Int = 0,
        @Json(name = "book_id")
        val bookId: Int = 0,
        @Json(name = "chapter_id")
        val chapterId: Int = 0,
        @Json(name = "coin")
        val coin: Int = 0,
        @Json(name = "premium")
        val premium: Int = 0,
        @Json(name = "cost_time")
        val costTime: Long = 0,
        @Json(name = "chapter_title")
        val chapterTitle: String = "",
        @Json(name = "reduction_coin")
        val discountCoin: Int = 0,
        @Json(name = "is_batch")
        val batch: Int = 0
)
