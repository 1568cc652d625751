/*
 * Describes one recommendation block of a store page as Moshi decodes it from JSON, holding its
 * titles, lists of books, topics, banners, categories, channels, tags and navigation entries, plus
 * numeric type, position, timing and paging fields.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a JSON object may leave out any key; the generated adapter then
 * uses the defaults-aware constructor, and "title" feeds subtitle while "bookclass" feeds
 * category.
 */
@JsonClass(generateAdapter = true)
data class StoreRecommendModel(
    @Json(name = "name")
    val name: String = "",

    @Json(name = "title")
    val subtitle: String = "",

    @Json(name = "books")
    val books: List<BookModel> = emptyList(),

    @Json(name = "topics")
    val topics: List<TopicModel> = emptyList(),

    @Json(name = "banners")
    val banners: List<StoreRecommendBannerModel> = emptyList(),

    @Json(name = "type")
    val type: Int = 0,

    @Json(name = "limit_time")
    val limitTime: Long = 0L,

    @Json(name = "pos_id")
    val posId: Int = 0,

    @Json(name = "bookclass")
    val category: List<StoreCategoryModel> = emptyList(),

    @Json(name = "bookclass_new")
    val categoryNew: List<StoreCategoryNewModel> = emptyList(),

    @Json(name = "action_name")
    val actionName: String = "",

    @Json(name = "action")
    val action: String = "",

    @Json(name = "discount_time")
    val discountTime: Long = 0L,

    @Json(name = "next_id")
    val nextId: Int = 0,

    @Json(name = "channels")
    val channels: List<ChannelModel> = emptyList(),

    @Json(name = "top_tags")
    val topTags: List<TopTagModel> = emptyList(),

    @Json(name = "navigations")
    val navigations: List<StoreNavigationModel> = emptyList()
)
