package com.elritix.common.httpdns.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DNS记录数据模型
 * @param name 域名
 * @param type 记录类型
 * @param TTL 记录过期时间
 * @param data 数据
 */
@JsonClass(generateAdapter = true)
data class AnswerModel(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "type")
    val type: Int = -1,
    @Json(name = "TTL")
    val TTL: Int = 0,
    @Json(name = "data")
    val data: String = "",
)
