package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body with mobile and password defaulting to empty strings, and an optional smscode that
 * is null by default.
 */
@JsonClass(generateAdapter = true)
class PasswordModel(
        @Json(name = "mobile") val mobile: String = "",
        @Json(name = "password") val password: String = "",
        @Json(name = "smscode") val smsCode: String? = null)
