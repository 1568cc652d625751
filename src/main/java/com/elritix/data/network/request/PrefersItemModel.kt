/*
 * Request body with two strings sent as "tag_value" and "tag_type". Each defaults to "" when
 * absent.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PrefersItemModel(

    @Json(name = "tag_value")
    val tagValue: String = "",

    @Json(name = "tag_type")
    val tagType: String = ""
)
