/*
 * Pairs a book id with its chapter ids; both JSON keys are required because neither has a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShieldChapterListModel(
    @Json(name = "book_id")
    @JvmField
    val bookId: Int,
    @Json(name = "chapter_ids")
    @JvmField
    val chapterIds: List<Int>
)
