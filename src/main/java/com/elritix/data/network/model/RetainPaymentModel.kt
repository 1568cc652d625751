/*
 * Models a JSON object with an optional nested RetainChargeInfoModel under charge_info, plus text
 * and flag fields that default when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetainPaymentModel(
    @Json(name = "charge_info") val retainChargeInfoModel: RetainChargeInfoModel? = null,
    @Json(name = "content") val content: String = "",
    @Json(name = "is_show") val isShow: Boolean = false,
    @Json(name = "title") val title: String = ""
)
