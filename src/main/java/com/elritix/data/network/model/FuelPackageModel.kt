/*
 * Holds a fuel package's expired, desc, daily_receive and status values; every property has a
 * default that FuelPackageModelJsonAdapter applies to missing keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * Represents data from the backend
 */
class FuelPackageModel(
    @Json(name = "expired")
    val expired: Int = 0,

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "daily_receive")
    val dailyReceive: Int = 0,

    @Json(name = "status")
    val status: String = ""
)
