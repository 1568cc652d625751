/*
 * Holds one reduction entry: a coin amount and a date, both Ints that default to 0 when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountReductionInfoDetailModel(
    @Json(name = "reduction_coin") val reductionCoin: Int = 0,
    @Json(name = "date") val date: Int = 0,
)
