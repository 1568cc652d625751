/*
 * Maps chapter JSON to a model: id becomes chapterId and chapter_note becomes authorWord, and
 * every property defaults to empty or zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterAuthorWordModel(

    @Json(name="id")
    val chapterId: Int = 0,
    @Json(name="author_name")
    val authorName: String = "",
    @Json(name="author_avatar")
    val authorAvatar: String = "",
    @Json(name="chapter_note")
    val authorWord: String = ""
)
