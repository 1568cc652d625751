/*
 * Carries a description and an icon string, and each is an empty string when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberPrivilegeModel(
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "icon")
    val icon: String = ""
)
