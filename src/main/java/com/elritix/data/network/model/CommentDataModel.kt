/*
 * Carries one comment id from comment_id, defaulting to an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentDataModel(@Json(name = "comment_id") val commentId: String = "")
