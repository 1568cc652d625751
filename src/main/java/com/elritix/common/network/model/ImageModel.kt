/*
 * Holds one image string from the JSON field vert, empty when the field is absent.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageModel(
        @Json(name = "vert")
        val vert: String = ""
)
