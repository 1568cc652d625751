/*
 * Holds app version details read from JSON; any key missing from the response keeps its default,
 * such as versionCode 1.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppVersionModel(
    @Json(name = "content") var content: String = "",
    @Json(name = "version_code") var versionCode: Int = 1,
    @Json(name = "version") var versionName: String = "",
    @Json(name = "title") var title: String = ""
)
