/*
 * Describes a shelf entry keyed by a numeric book_id, mapped through Moshi from JSON keys. Every
 * property has a default except badgeText and badgeColor, so those two keys must be present for
 * parsing to succeed.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class CloudShelfModel(
    @Json(name = "book_id")
    val bookId: Int = 0,
    @Json(name = "fav_time")
    val favTime: Long = 0,
    @Json(name = "book_name")
    val bookName: String = "",
    @Json(name = "book_update")
    val bookUpdate: Long = 0,
    @Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "isGive")
    val isGive: Int = 0,
    @Json(name = "badge_text")
    val badgeText: String,
    @Json(name = "badge_color")
    val badgeColor: String,
    @Json(name = "book_chapters")
    val bookChapters: Int = 0,
    @Json(name = "book_status")
    val status: Int = 0
)
