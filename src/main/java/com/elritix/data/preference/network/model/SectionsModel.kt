/*
 * Holds the ids read from "section_ids" in the sections property, defaulting to an empty int
 * array.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SectionsModel(
    @Json(name = "section_ids")
    val sections: IntArray = intArrayOf()
)
