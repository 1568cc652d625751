/*
 * JSON pairing of an author with a follow flag; author is required and followStatus defaults to
 * false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorFollowStatusModel(
    @Json(name = "author")
    val author: AuthorModel,
    @Json(name = "followStatus")
    val followStatus: Boolean = false
)
