/*
 * Carries two int values, number and user_urge_update_status in JSON, each defaulting to 0 when
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookUrgeUpdateInfoModel(
    @Json(name = "number")
    val number: Int = 0,
    @Json(name = "user_urge_update_status")
    val userUrgeUpdateStatus: Int = 0
)
