/*
 * Maps five JSON keys onto properties, each with a default used when its key is absent, and asks
 * Moshi's code generation for an adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfoModel(
    @Json(name = "discount")
    val discount: Int = 0,
    @Json(name = "is_bought")
    val bought: Int = 0,
    @Json(name = "is_expiry")
    val expiry: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "expiry_time")
    val expiryTime: Long = 0
)
