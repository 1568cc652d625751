/*
 * Describes the data of a discount detail response, mapping snake_case JSON keys to properties,
 * with Moshi's generated adapter filling in defaults for absent keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except banner and recommends has a default, so only the "banner" and "tj" keys
 * must be present; if either is missing, the generated adapter fails instead of building the
 * model.
 */
@JsonClass(generateAdapter = true)
data class DiscountDetailInfoModel(
    @Json(name = "product_id")
    val productId: String = "",
    @Json(name = "price")
    val price: Int = 0,
    @Json(name = "currency")
    val currencyCode: String = "",
    @Json(name = "discount")
    val discount: Int = 0,
    @Json(name = "discount_desc")
    val discountDesc: String = "",
    @Json(name = "is_bought")
    val isBought: Boolean = false,
    @Json(name = "expiry_time")
    val expiryTime: Long = 0,
    @Json(name = "average_reduction")
    val averageReduction: String = "",
    @Json(name = "total_reduction_coin")
    val totalReductionCoin: Int = 0,
    @Json(name = "total_reduction_replace_text")
    val totalReplaceText: String = "",
    @Json(name = "buy_image_url")
    val buyImageUrl: String = "",
    @Json(name = "bought_image_url")
    val boughtImageUrl: String = "",
    @Json(name = "rule_desc")
    val ruleDesc: String = "",
    @Json(name = "discount_rank")
    val discountRank: List<DiscountRankModel> = emptyList(),
    @Json(name = "privileges")
    val privileges: List<PrivilegeModel> = listOf(),
    @Json(name = "banner")
    val banner: DialogRecommendBannerModel,
    @Json(name = "tj")
    val recommends: StoreRecommendModel,
)
