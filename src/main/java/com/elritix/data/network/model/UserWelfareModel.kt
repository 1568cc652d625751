/*
 * Holds a list of UserWelfareDetailModel entries and a total count, both defaulted when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserWelfareModel(@Json(name = "list") val list: List<UserWelfareDetailModel> = listOf(),
                            @Json(name = "total") val total: Int = 0)
