/*
 * Network model holding a book's chapter and position numbers, read time, favorite, subscription
 * and give flags, a user id, and badge text and color. Every property has a default, so a partial
 * JSON object still builds, and userId is the only one that may be null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses the generated adapter for this class; keys match property names one to one.
 */
@JsonClass(generateAdapter = true)
data class BookExtensionModel(
    @Json(name = "bookId") val bookId: Int = 0,
    @Json(name = "chapterId") val chapterId: Int = 0,
    @Json(name = "chapterPosition") val chapterPosition: Int = 0,
    @Json(name = "indexPosition") val indexPosition: Int = 0,
    @Json(name = "chapterTitle") val chapterTitle: String = "",
    @Json(name = "readTime") val readTime: Long = 0,
    @Json(name = "favorite") val favorite: Boolean = false,
    @Json(name = "autoSubscribe") val autoSubscribe: Boolean = false,
    @Json(name = "userId") val userId: Int? = 0,
    @Json(name = "isGive") val isGive: Boolean = false,
    @Json(name = "badgeText") val badgeText: String = "",
    @Json(name = "badgeColor") val badgeColor: String = "",
)
