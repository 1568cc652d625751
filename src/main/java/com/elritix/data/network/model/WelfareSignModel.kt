/*
 * Describes a JSON object holding a list of WelfareSignListModel entries and four strings, each
 * bound to a snake_case key, with empty defaults used when a key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareSignModel(
    @Json(name = "list")
    val welfareSignList: List<WelfareSignListModel> = listOf(),
    @Json(name = "background_url")
    val bgCover: String = "",
    @Json(name = "today_premium")
    val todayPremium: String = "",
    @Json(name = "tomorrow_premium")
    val tomorrowPremium: String = "",
    @Json(name = "today_date")
    val todayDate: String = ""
)
