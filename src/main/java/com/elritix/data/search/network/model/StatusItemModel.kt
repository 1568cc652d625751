/*
 * Pairs an integer from JSON key "status" with its "status_name" text; both are required.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusItemModel(
    @Json(name = "status") val statusId: Int,
    @Json(name = "status_name") val statusName: String
)
