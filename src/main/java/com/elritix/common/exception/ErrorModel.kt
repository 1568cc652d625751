/*
 * Data holder for an error parsed from JSON with the keys "code" and "desc", defaulting to -2 and
 * empty.
 */
package com.elritix.common.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorModel(
    @Json(name = "code")
    val code: Int = -2,
    @Json(name = "desc")
    val desc: String = ""
)
