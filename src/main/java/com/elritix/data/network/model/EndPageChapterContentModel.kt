/*
 * A chapter entry with a default value for every property; the generated adapter fills in any
 * property whose key is missing from the JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EndPageChapterContentModel(
    @Json(name = "chapter_id")
    val chapterId: Int = 0,

    @Json(name = "chapter_title")
    val title: String = "",

    @Json(name = "content")
    var content: String = "") {
}
