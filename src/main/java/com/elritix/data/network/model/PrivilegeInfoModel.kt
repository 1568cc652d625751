/*
 * Moshi-mapped bundle of privilege data: first-buy entries and their state, member privileges,
 * premium books, and three string fields.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so absent keys decode to empty lists, 0 or an empty string.
 */
@JsonClass(generateAdapter = true)
data class PrivilegeInfoModel(
    @Json(name = "first_buy") val firstBuy: List<FirstBuyModel> = emptyList(),
    @Json(name = "first_buy_status") val firstBuyStatus: Int = 0,
    @Json(name = "member_privilege") val memberPrivilege: List<MemberPrivilegeModel> = emptyList(),
    @Json(name = "premium_book") val premiumBook: List<PremiumBookModel> = emptyList(),
    @Json(name = "premium_book_h5") val premiumBookH5: String = "",
    @Json(name = "dedicated_premium") val dedicatedPremium: String = "",
    @Json(name = "month_dedicated_premium") val monthDedicatedPremium: String = ""
)
