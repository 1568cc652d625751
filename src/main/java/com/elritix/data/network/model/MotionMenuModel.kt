/*
 * Describes one menu entry read from JSON through the keys named in @Json. Every property has a
 * default, so an absent key yields an empty string or zero instead of an error.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotionMenuModel(

    @Json(name = "deep_link")
    val deepLink: String = "",//配置的跳转链接

    @Json(name = "icon")
    val icon: String = "",//图标

    @Json(name = "id")
    val id: Int = 0,//功能项 ID

    @Json(name = "title")
    val title: String = "",//标题

    @Json(name = "position")
    val position: String = "", //菜单位置

    @Json(name = "show_type")
    val showType: Int = 0, //显示类型

    @Json(name = "show_value")
    val showValue: String = "",//显示值

    @Json(name = "show_color")
    val showColor: String = "",//背景颜色

)
