package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the JSON value payload as order. This is a plain class, so it has no data-class equality
 * or copy.
 */
@JsonClass(generateAdapter = true)
class AliPayModel(
    @Json(name = "payload") val order: String = ""
)
