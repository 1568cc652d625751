/*
 * Wraps the JSON "list" object as a string-keyed map of ActQuickModel entries, which is empty by
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActQuickMapModel(
    @Json(name = "list") val collection: MutableMap<String, ActQuickModel> = mutableMapOf(),
)
