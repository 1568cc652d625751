/*
 * Holds one message type entry decoded from JSON; each property maps to a differently named JSON
 * key and has a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageTypeListModel(
    @Json(name = "type")
    val id: Int = 0,
    @Json(name = "name")
    val title: String = "",
    @Json(name = "show")
    val show: Boolean = false,
    @Json(name = "unread_num")
    val unreadNum: Int = 0,
    @Json(name = "checked")
    val platform: Int = 0
)
