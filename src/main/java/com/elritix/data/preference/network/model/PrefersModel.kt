/*
 * Holds a select type, a section number and a list of items; all three have no defaults and must
 * appear in the JSON.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PrefersModel(
    @Json(name = "select_type")
    val selectType: Int,
    @Json(name = "section")
    val section: Int,
    @Json(name = "select")
    val select: List<PrefersItemModel>
)
