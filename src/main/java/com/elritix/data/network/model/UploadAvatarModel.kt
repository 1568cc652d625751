/*
 * Holds an avatar upload response: a numeric code, a description and optional data, defaulting to
 * 0, empty and null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadAvatarModel(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "data")
    @JvmField
    val data: AvatarDataModel? = null
)
