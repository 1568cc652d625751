package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON "status" maps to isBound. A missing "status" gives false, and a missing "token" gives "".
 */
@JsonClass(generateAdapter = true)
data class BindDeviceModel(
    @Json(name = "status") val isBound: Boolean = false,
    @Json(name = "token") val token: String = ""
)
