/*
 * Carries a book's subscription and pricing state as Moshi decodes it: which chapters apply,
 * limited-free and discount timing, whole-book purchase terms with price strings, and VIP, coin
 * and premium integers. Every property has a default, so absent JSON keys give zero, false, an
 * empty string or an empty array.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookSubscriptionModel(
    @Json(name = "chapter_ids")
    @JvmField
    val chapterIds: IntArray = intArrayOf(),
    /** 限免时长 */
    @Json(name = "free_limit_time")
    val freeLimitTime: Long = 0L,
    /** 折扣关闭时间 */
    @Json(name = "discount_time")
    val discountTime: Long = 0L,
    /** 折扣文字 */
    @Json(name = "discount_relief")
    val discountRelief: String = "",
    /** 整本购买 */
    @Json(name = "whole_subscribe")
    val wholeSubscrpition: Boolean = false,
    /** book_vip */
    @Json(name = "book_vip")
    val bookVip: Int = 0,
    @Json(name = "discount")
    val discount: String = "",
    /** 原价 */
    @Json(name = "whole_original_price")
    val originalPrice: String = "",
    /** 折扣后价格 */
    @Json(name = "whole_price")
    val realPrice: String = "",
    /** vip价格 */
    @Json(name = "vip_whole_price")
    val vipPrice: String = "",
    /** VIP过期时间 */
    @Json(name = "user_vip_expiry")
    val vipExpiry: Int = 0,
    @Json(name = "coin")
    val coin: Int = 0,
    @Json(name = "premium")
    val premium: Int = 0,
    @Json(name = "dedicated_premium")
    val dedicatedPremium: Int = 0,
)
