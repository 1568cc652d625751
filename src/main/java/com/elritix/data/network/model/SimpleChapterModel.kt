/*
 * Chapter entry read from JSON; the key utime fills the property hash, and all properties have
 * defaults, so any key may be absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SimpleChapterModel(
    @JvmField
    @Json(name = "id") val id: Int = 0,
    @JvmField
    @Json(name = "title") val title: String = "",
    @JvmField
    @Json(name = "vip") val vip: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @JvmField
    @Json(name = "utime") val hash: Int = 0
)
