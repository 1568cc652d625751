/*
 * Holds a chapter's id, the id of its book and its title from JSON. All fields have defaults, and
 * toString labels chapterId as id.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentChapterModel(

    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_title") val title: String = ""

) {
    override fun toString(): String {
        return "CommentChapterModel(id=$chapterId, bookId=$bookId, title=$title)"
    }
}
