/*
 * Describes a response made of a numeric code, a nested DedicatedDataModel and a text desc, all
 * three required.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedCouponInfoModel(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: DedicatedDataModel,
    @Json(name = "desc")
    val desc: String
)
