package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The PointWall list response.
 */
@JsonClass(generateAdapter = true)
data class PointWallListModel(
    @Json(name = "position_list") val positionList: List<PositionModel> = listOf()
)
