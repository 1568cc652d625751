/*
 * Describes one reward entry received from the network, a user with their reward amount, ranking
 * and VIP data. Each property maps a snake_case JSON key and defaults to zero or an empty string
 * when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every parameter has a default, the generated adapter can build an instance through the
 * default-argument constructor when keys are missing.
 */
@JsonClass(generateAdapter = true)
class BookRewardModel(
    /** user_id */
    @Json(name = "user_id")
    val userId: Int = 0,
    /** 打赏数量 */
    @Json(name = "num")
    val num: Int = 0,
    /** cost_time */
    @Json(name = "cost_time")
    val costTime: Long = 0,
    /** avatar_url */
    @Json(name = "avatar_url")
    val avatarUrl: String = "",
    /** prize_desc */
    @Json(name = "prize_desc")
    val prizeDesc: String = "",
    /** name */
    @Json(name = "name")
    val name: String = "",
    /** 排名 */
    @Json(name = "ranking")
    val ranking: Int = 0,
    /** user_vip_level */
    @Json(name = "user_vip_level")
    val userVipLevel: Int = 0,
    /** user_vip_type */
    @Json(name = "user_vip_type")
    val userVipType: Int = 0,
)
