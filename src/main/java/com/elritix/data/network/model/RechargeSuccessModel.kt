/*
 * Holds a response with a numeric code, a text desc and a DialogRecommendModel payload, each with
 * a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RechargeSuccessModel(

	@Json(name = "code")
	@JvmField
	val code: Int = 0,

	@Json(name = "desc")
	@JvmField
	val desc: String = "",

	@Json(name = "data")
	@JvmField
	val data: DialogRecommendModel = DialogRecommendModel()
)
