/*
 * Holds the boolean read from an "exists" JSON field, which defaults to false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckerModel(
    @Json(name = "exists") val exists: Boolean = false
)
