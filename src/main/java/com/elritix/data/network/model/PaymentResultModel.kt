/*
 * Holds a payment result reply: code, the desc text as message, and a DialogRecommendModel under
 * data. purchaseToken and skuId are @Transient, so they are neither read nor written as JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResultModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "desc") val message: String = "",
    @Json(name = "data") val data: DialogRecommendModel = DialogRecommendModel(),
    @Transient val purchaseToken: String = "",
    @Transient val skuId: String = ""
)
