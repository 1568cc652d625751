/*
 * Maps a new comment to JSON keys: commentTarget and content must be given, while commentType,
 * chapterId and whatParagraph may be left null.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentPostModel(
    @Json(name = "comment_target") val commentTarget: Int,
    @Json(name = "comment_content") val content: String,
    @Json(name = "comment_type") val commentType: Int? = null,
    @Json(name = "chapter_id") val chapterId: Int? = null,
    @Json(name = "what_paragraph") val whatParagraph: Int? = null
)
