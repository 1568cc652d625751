/*
 * Holds code, desc and message read from JSON; absent fields fall back to 0 or empty text.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageModel(
        @Json(name = "code")
        val code: Int = 0,
        @Json(name = "desc")
        val desc: String = "",
        @Json(name = "message")
        val message: String = ""
)
