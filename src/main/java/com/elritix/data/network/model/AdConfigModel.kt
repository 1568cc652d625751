package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ad config data model
 */
@JsonClass(generateAdapter = true)
data class AdConfigModel(
    @param:Json(name = "advertis_id")
    val id: String = "",
    @param:Json(name = "platform")
    val platform: String = "",
    @param:Json(name = "advertis_page")
    val page: String = "",
    @param:Json(name = "advertis_page_title")
    val pageTitle: String = "",
    @param:Json(name = "advertis_desc")
    val desc: String = "",
    @param:Json(name = "reward")
    val reward: Int = 0,
    @param:Json(name = "show_num")
    val showNum: Int = 0,
    @param:Json(name = "loop_time")
    val interval: Int = 0,
    @param:Json(name = "origin_show_num")
    val totalNum: Int = 0,
    @param:Json(name = "version_id")
    val versionId: Int = 0,
    @param:Json(name = "id")
    val pageId: Int = 0,
    @param:Json(name = "show_book_num")
    val showBookNum: Int = 0,
    @param:Json(name = "reward_dedicated_premium")
    val dedicatedPremium: Int = 0,
    @param:Json(name = "advertis_type")
    val advertisType: Int = 0,
    @param:Json(name = "next_ad_interval_time")
    val nextAdIntervalTime: Int = 0,
)
