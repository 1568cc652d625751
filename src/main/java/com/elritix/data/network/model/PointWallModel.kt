/*
 * Holds one point wall entry decoded from JSON, and every property defaults to an empty string or
 * 0 when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointWallModel(
    @Json(name = "desc") val desc: String = "",
    @Json(name = "img_url") val imgUrl: String = "",
    @Json(name = "points_ads_id") val pointsAdsId: String = "",
    @Json(name = "points_type") val pointsType: Int = 0,
    @Json(name = "title") val title: String = ""
)
