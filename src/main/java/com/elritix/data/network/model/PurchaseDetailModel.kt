package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this class with PurchaseDetailModelJsonAdapter. Every property has a default, so a
 * key missing from the JSON becomes 0, 0f or an empty string.
 */
@JsonClass(generateAdapter = true)
class PurchaseDetailModel(
    // The total charge fee of the order.
    @Json(name = "order_fee") val orderFee: Float = 0f,
    // The coin purchased of the order.
    @Json(name = "order_coin") val orderCoin: Int = 0,
    // The premium coin purchased of the order.
    @Json(name = "order_premium") val orderPremium: Int = 0,
    // The modification of premium coin.
    @Json(name = "order_modify") val orderModify: Int = 0,
    // The product name of payment transaction.
    @Json(name = "product_name") val productName: String = "",
    // The channel name of payment transaction for the order.
    @Json(name = "channel_name") val channelName: String = "",
    // The currency code of payment transaction for the order.
    @Json(name = "currency_code") val currencyCode: String = ""
)
