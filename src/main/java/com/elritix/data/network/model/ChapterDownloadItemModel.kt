/*
 * Holds one chapter entry of a download list: chapter number and id, titles, a count, a discount
 * and several prices. Every property has a default, and several JSON keys differ from the property
 * names, such as discount_desc for discountReliefZH.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDownloadItemModel(
    @Json(name = "chapter_num")
    val chapterNum: Int = 0,
    @Json(name = "chapter_title")
    val chapterTitle: String = "",
    @Json(name = "chapter_code_desc")
    val chapterCodeDesc: String = "",
    @Json(name = "count")
    val count: Int = 0,
    @Json(name = "discount")
    val discount: Float = 0f,
    @Json(name = "discount_relief")
    val discountRelief: String = "",
    @Json(name = "if_discount_price")
    val ifDiscountPrice: Int = 0,
    @Json(name = "origin_price")
    val originPrice: Int = 0,
    @Json(name = "real_price")
    val realPrice: Int = 0,
    @Json(name = "discount_desc")
    val discountReliefZH: String = "",
    @Json(name = "chapter_id")
    val chapterId: Int = 0
)
