/*
 * Data class wrapping a list of PreferModel, empty when "list" is missing; equality compares the
 * lists.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(
    @Json(name = "list")
    val list: List<PreferModel> = emptyList()
)
