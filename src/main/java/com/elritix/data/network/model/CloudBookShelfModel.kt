/*
 * Holds one bookshelf entry read from network JSON, mapping keys such as tid, section_id and
 * book_cover onto properties. Each property has a default, so missing keys still produce an
 * object. It extends BookShelfItem, so it can be used wherever that type is expected.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel
import bookshelf.BookShelfItem

/**
 * Only cover may be null; a JSON null for any other property makes CloudBookShelfModelJsonAdapter
 * throw rather than fall back to the default.
 */
@JsonClass(generateAdapter = true)
data class CloudBookShelfModel(
    @Json(name = "tid")
    val tId: String = "",
    @Json(name = "name")
    val bookName: String = "",
    @Json(name = "section_id")
    val sectionId: Int = 0,
    @Json(name = "book_status")
    val bookStatus: Int = 0,
    @Json(name = "book_update")
    val bookUpdate: Long = 0L,
    @Json(name = "book_chapters")
    val bookChapters: Int = 0,
    @Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    @Json(name = "isGive")
    val isGive: Int = 0,
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "book_score")
    val bookScore: String = "",
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "badge_color")
    val badgeColor: String = "",
    @Json(name = "order")
    val order: Float = 0f,
    @Json(name = "order_file")
    val orderFile: Float = 0f,
    @Json(name = "top")
    val top: Int = 0
) : BookShelfItem()
