/*
 * Request body with two ints and a list of PrefersItemModel, under "select_type", "section" and
 * "select". No field has a default.
 */
package com.elritix.data.network.request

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
