/*
 * Wraps the string id stored under "comment_id". Unlike the other models this field has no
 * default, so the key is required.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentDataModel(

    @Json(name = "comment_id") val commentId: String

) {
    override fun toString(): String {
        return "CommentDataModel(commentId=$commentId)"
    }
}
