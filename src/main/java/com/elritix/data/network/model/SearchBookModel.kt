/*
 * Describes one book from a search result and maps each property to a snake_case JSON key. Every
 * property has a default, and bookCover is the only nullable one.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * When a key is missing from the JSON, its property keeps the default shown here, because the
 * adapter passes such fields to Kotlin's defaults constructor.
 */
@JsonClass(generateAdapter = true)
class SearchBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_label") val bookLabel: String = "",
    @Json(name = "book_intro") val bookIntro: String = "",
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "book_tags") val bookTags: String = "",
    @Json(name = "book_addon_icon") val bookAddonIcon: String = "",
    @Json(name = "class_name") val className: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "book_score") val bookScore: Float = 0f,
    @Json(name = "total_pv") val totalPv: String = "0"
)
