/*
 * Carries the vip_book integer and value_name string from JSON; neither property declares a
 * default value.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IsVipBookModel(
    @Json(name = "vip_book") val vipBook: Int,
    @Json(name = "value_name") val valueName: String
)
