/*
 * Response body pairing payment channels from "channel_list" with PurchaseProductModel entries
 * from "charge_list", plus "is_review"; absent keys give empty lists or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsPayListModel(
    @Json(name = "channel_list")
    val channels: List<PaymentChannelModel> = listOf(),

    @Json(name = "charge_list")
    val products: List<PurchaseProductModel> = listOf(),

    @Json(name = "is_review")
    val isReview: Boolean = false
)
