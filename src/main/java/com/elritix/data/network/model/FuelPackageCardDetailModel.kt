/*
 * Holds one entry of the "cards" list, with each snake_case JSON key mapped to a camelCase
 * property.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, which gives the class the defaults constructor its adapter falls
 * back to when keys are missing.
 */
@JsonClass(generateAdapter = true)
/**
 * Represents data from the backend
 */
class FuelPackageCardDetailModel(

    @Json(name = "product_id")
    val productId: String = "",

    @Json(name = "currency")
    val currency: String = "",

    @Json(name = "price_value")
    val priceValue: Int = 0,

    @Json(name = "coin")
    val coin: Int = 0,

    @Json(name = "premium")
    val premium: Int = 0,

    @Json(name = "type")
    val type: String = ""
)
