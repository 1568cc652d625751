/*
 * Top-level free-order data joining a chapter list, event info and recommended books. All three
 * keys are required and non-null.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeOrderModel(
    @Json(name = "chapter_list")
    val chapterList: List<FreeOrderChapterModel>,
    @Json(name = "event_info")
    val eventInfo: EventInfoModel,
    @Json(name = "recommend_books")
    val recommendBooks: RecommendBookModels,
)
