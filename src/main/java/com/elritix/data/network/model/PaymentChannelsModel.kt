/*
 * Response body holding the channel list from "data" and the "is_review" flag; absent keys give an
 * empty list or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentChannelsModel(
    @Json(name = "data")
    val channels: List<PaymentChannelModel> = listOf(),

    @Json(name = "is_review")
    val isReview: Boolean = false
)
