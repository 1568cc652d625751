/*
 * Moshi JSON body naming an sns_platform; defaults to an empty string.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SnsModel(
    @Json(name = "sns_platform")
    val snsPlatform: String = ""
)
