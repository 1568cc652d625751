/*
 * Holds a reduction summary: three Int totals and a list of per-entry details, which default to 0
 * or an empty list when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountReductionInfoModel(
    @Json(name = "total_reduction_coin") val totalReductionCoin: Int = 0,
    @Json(name = "total_reduction_chapter") val totalReductionChapter: Int = 0,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "data") val data: List<DiscountReductionInfoDetailModel> = emptyList(),
)
