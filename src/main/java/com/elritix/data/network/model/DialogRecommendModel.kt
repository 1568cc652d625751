/*
 * Groups nested optional objects, tip strings, a flag and a prize list read from one JSON object
 * by Moshi. Nested objects default to null, strings to empty, the flag to false and the list to
 * empty, so any key may be missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DialogRecommendModel(
    @Json(name = "result") val result: PaymentMessageModel? = null,
    @Json(name = "banner") val banner: DialogRecommendBannerModel? = null,
    @Json(name = "tj") val tj: StoreRecommendModel? = null,
    @Json(name = "event") val event: DialogEventListModel? = null,
    @Json(name = "first_open") val firstOpenTips: String = "",
    @Json(name = "open") val openTips: String = "",
    @Json(name = "upgrade_success") val upgradeSuccessTips: String = "",
    @Json(name = "is_first") val isFirst: Boolean = false,
    @Json(name = "sign_tips") val signTips: String = "",
    @Json(name = "prize_list") val prizeList: List<PrizeItemModel> = emptyList(),
)
