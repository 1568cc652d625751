/*
 * Payment result message read from JSON. Every property has a default, so absent keys give 0 or
 * empty strings, and "order_fee" arrives as a string in orderPrice.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PaymentMessageModel(
    @Json(name = "code")
    val code: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "message")
    val message: String = "",
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "premium")
    val premium: Int = 0,

    @Json(name = "order_type")
    val orderType: Int = 0,

    @Json(name = "order_fee")
    val orderPrice: String = "",

)
