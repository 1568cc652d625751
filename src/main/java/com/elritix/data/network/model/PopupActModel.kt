package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 弹窗配置
 */
@JsonClass(generateAdapter = true)
data class PopupActModel (
	/**
	 * 弹窗ID
	 */
	@Json(name = "id")
	val id: Int = 0,
	/**
	 * 弹窗标题
	 */
	@Json(name = "title")
	val title: String = "",
	/**
	 * 弹窗描述
	 */
	@Json(name = "desc")
	val desc: String = "",
	/**
	 * 弹窗图片
	 */
	@Json(name = "image")
	val image: String = "",
	/**
	 * 跳转链接
	 */
	@Json(name = "url")
	val url: String = "",
	/**
	 * 活动开始时间
	 */
	@Json(name = "start_time")
	val startTime: Long = 0,
	/**
	 * 活动结束时间
	 */
	@Json(name = "end_time")
	val endTime: Long = 0,
	/**
	 * 弹窗显示位置
	 */
	@Json(name = "pop_position")
	val popPosition: Int = 0,
	/**
	 * 图标
	 */
	@Json(name = "icon")
	val icon: String = "",
	/**
	 * 取消按钮位置
	 */
	@Json(name = "cancel_rect")
	val cancelRectF: FloatArray = floatArrayOf(0f, 0f, 0f, 0f),
	/**
	 * 确认按钮位置
	 */
	@Json(name = "confirm_rect")
	val confirmRectF: FloatArray = floatArrayOf(0f, 0f, 0f, 0f),

	@Transient
	var displayTime: Long = 0,
)
