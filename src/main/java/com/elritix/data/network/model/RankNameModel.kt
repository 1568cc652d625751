/*
 * Carries a rank's type and name strings, each defaulting to empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankNameModel(
    @Json(name = "type")
    val type: String = "",
    @Json(name = "name")
    val name: String = ""
)
