/*
 * Holds dialog data: an expiry time and string-keyed pop models, with defaults 0 and an empty map.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserActionDialogDataModel(
    @Json(name = "expire_time") val expireTime: Long = 0L,
    @Json(name = "pops") val pops: MutableMap<String, UserActionPopModel> = mutableMapOf()
)
