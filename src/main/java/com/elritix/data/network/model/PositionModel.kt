package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 广告位
 */
@JsonClass(generateAdapter = true)
data class PositionModel (
	/**
	 * 广告列表
	 */
	@Json(name = "list")
	val list: List<PointWallModel> = listOf(),
	/**
	 * 广告位置
	 */
	@Json(name = "position")
	val position: Int = 0,
)
