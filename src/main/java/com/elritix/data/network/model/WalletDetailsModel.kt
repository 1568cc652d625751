/*
 * Holds one wallet record read from JSON: ids, coin and cash amounts as text, an integer timeline,
 * a long client time and a title, each defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is a plain class, not a data class, so two instances compare by identity.
 */
@JsonClass(generateAdapter = true)
class WalletDetailsModel(
    @Json(name = "id")
    val id: Int = 0, // 记录id
    @Json(name = "user_id")
    val userId: Int = 0, // 用户id
    @Json(name = "target_id")
    val targetId: Int = 0, // 目标id
    @Json(name = "gold_num")
    val goldNum: String = "", // 游戏币数量
    @Json(name = "cash_num")
    val cashNum: String = "", // 现金数量
    @Json(name = "timeline")
    val timeline: Int = 0, // 时间
    @Json(name = "client_time")
    val clientTime: Long = 0, // 客户端时间戳
    @Json(name = "title")
    val title: String = "" // 标题
)
