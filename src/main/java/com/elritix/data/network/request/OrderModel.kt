package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body with integer fee and type, each defaulting to zero.
 */
@JsonClass(generateAdapter = true)
class OrderModel(
        @Json(name = "fee") val fee: Int = 0,
        @Json(name = "type") val type: Int = 0)
