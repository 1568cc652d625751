/*
 * Network data for one privilege: image URL, name and intro, each defaulting to an empty string
 * when its JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegeModel(
    @Json(name = "image_url") val imageUrl: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "intro") val intro: String = ""
)
