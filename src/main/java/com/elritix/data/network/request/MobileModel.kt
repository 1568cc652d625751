package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body with a phone number and an SMS code, each defaulting to an empty string.
 */
@JsonClass(generateAdapter = true)
class MobileModel(
        @Json(name = "mobile") val mobile: String = "", @Json(name = "smscode") val smsCode: String = "")
