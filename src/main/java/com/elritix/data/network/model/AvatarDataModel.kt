/*
 * Single avatar URL read from JSON; @JvmField exposes it to Java as a plain field instead of
 * through a getter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AvatarDataModel(
    @Json(name = "avatar_url")
    @JvmField
    val avatarUrl: String = ""
)
