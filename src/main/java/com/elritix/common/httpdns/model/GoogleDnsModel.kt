package com.elritix.common.httpdns.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DNS数据模型
 * @param status DNS状态
 * @param tc 消息被截断
 * @param rd 是否请求递归查询
 * @param ra 应答是否支持递归查询
 * @param ad DNSSEC数据已验证
 * @param cd 禁用DNSSEC验证
 * @param question DNS问题部分
 * @param answer DNS应答部分
 * @param comment 其他后端返回消息
 */
@JsonClass(generateAdapter = true)
data class GoogleDnsModel(
    @Json(name = "Status")
    val status: Int = 0,
    @Json(name = "TC")
    val tc: Boolean = false,
    @Json(name = "RD")
    val rd: Boolean = false,
    @Json(name = "RA")
    val ra: Boolean = false,
    @Json(name = "AD")
    val ad: Boolean = false,
    @Json(name = "CD")
    val cd: Boolean = false,
    @Json(name = "Question")
    val question: List<AnswerModel> = listOf(),
    @Json(name = "Answer")
    val answer: List<AnswerModel> = listOf(),
    @Json(name = "Comment")
    val comment: String = "",
)
