/*
 * Value read from JSON by a generated adapter; @Json renames origin_price to price, real_price to
 * discountPrice and discount_relief to discountText, and every property has a default used when
 * its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeInfoModel(
    @Json(name = "start_chapter_title") val startChapterTitle: String = "",
    @Json(name = "end_chapter_title") val endChapterTitle: String = "",
    @Json(name = "count") val count: Int = 0,
    @Json(name = "origin_price") val price: Int = 0,
    @Json(name = "real_price") val discountPrice: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "discount") val discount: Float = 0f,
    @Json(name = "discount_relief") val discountText: String = "",
)
