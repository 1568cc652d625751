/*
 * Holds the two comment lists stored under "jx_list" and "zx_list". Each list defaults to empty
 * but may also be null.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentListModel(

    @Json(name = "jx_list") val jxList: List<CommentModel>? = emptyList(),
    @Json(name = "zx_list") val zxList: List<CommentModel>? = emptyList()

)
