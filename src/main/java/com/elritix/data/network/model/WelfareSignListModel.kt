/*
 * Holds seven JSON-mapped values with defaults: signDay defaults to 1, while premium and
 * finalPremium default to 0. The key isActivity stays in camelCase, unlike the snake_case keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareSignListModel(
    @Json(name = "signed_day")
    val signDay: Int = 1,

    @Json(name = "premium")
    val premium: Int = 0,

    @Json(name = "final_premium")
    val finalPremium: Int = 0,

    @Json(name = "status")
    val status: String = "",


    @Json(name = "icon_url")
    val iconUrl: String = "",

    @Json(name = "isActivity")
    val isActivity: Boolean = false,

    @Json(name = "date")
    val date: String = ""
)
