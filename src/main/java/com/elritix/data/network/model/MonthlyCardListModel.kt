/*
 * Holds one monthly card entry read from network JSON, with each property bound to a snake_case
 * key through Moshi's Json annotation. It carries only data, with no logic: pricing, reward
 * counts, display colours and texts, status flags, timestamps and a purchase URL.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter at compile time. A key missing from the JSON takes the
 * constructor default (an empty string, zero or false). A key present with an explicit null for
 * these non-null types makes parsing throw instead.
 */
@JsonClass(generateAdapter = true)
data class MonthlyCardListModel(
    @Json(name = "product_id")
    val id: String = "",
    @Json(name = "mark")
    val mark: String = "",
    @Json(name = "currency")
    val currency: String = "",
    @Json(name = "order_type")
    val orderType: Int = 0,
    @Json(name = "card_type")
    val cardType: Int = 0,
    @Json(name = "price")
    val price: Float = 0f,
    @Json(name = "order_fee")
    val orderFee: Float = 0f,
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "receive_premium")
    val receivePremium: Int = 0,
    @Json(name = "days")
    val days: Int = 0,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "title_background_color")
    val titleBackgroundColor: String = "",
    @Json(name = "title_font_color")
    val titleFontColor: String = "",
    @Json(name = "envelope_color")
    val envelopeColor: String = "",
    @Json(name = "expired")
    val expired: Int = 0,
    @Json(name = "status")
    val status: String = "",
    @Json(name = "activity_text")
    val activityText: String = "",
    @Json(name = "daily_receive_paypal")
    val dailyReceivePaypal: Int = 0,
    @Json(name = "is_activity")
    val isActivity: Boolean = false,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0L,
    @Json(name = "current_time")
    val currentTime: Long = 0L,
    @Json(name = "daily_receive")
    val dailyReceive: Int = 0,
    @Json(name = "buy_url")
    val buyUrl: String = "",
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "badge_color")
    val badgeColor: String = "",
)
