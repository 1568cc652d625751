/*
 * Holds one required list of BookLabelModel under key list, with no default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceModel(
    @Json(name = "list")
    val list: List<BookLabelModel>
)
