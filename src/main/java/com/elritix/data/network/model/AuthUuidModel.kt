/*
 * JSON payload with snake_case keys; timestamp must be present, while device_id and auth_token
 * default to empty strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthUuidModel(
    @Json(name = "device_id")
    val deviceId: String = "",
    @Json(name = "timestamp")
    val timestamp: Long,
    @Json(name = "auth_token")
    val authToken: String = ""
)
