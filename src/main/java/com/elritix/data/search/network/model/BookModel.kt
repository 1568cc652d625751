/*
 * Holds one book's listing data as read from JSON, with Moshi mapping the snake_case keys to
 * properties. Every property has a default, so an absent key leaves a zero, empty, false or null
 * value.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Only cover and author are nullable, and both hold nested objects. totalPv is a String that
 * defaults to "0" rather than a number, and isOriginal is an Int despite its name. Unlike the
 * other keys, isOriginal is read from a camelCase JSON key, so callers must convert these values
 * themselves.
 */
@JsonClass(generateAdapter = true)
data class BookModel(
    @Json(name = "book_id")
    val id: Int = 0,
    @Json(name = "section_id")
    val sectionId: Int = 0,
    @Json(name = "user_id")
    val userId: Int = 0,
    @Json(name = "book_name")
    val name: String = "",
    @Json(name = "author_name")
    val authorName: String = "",
    @Json(name = "book_label")
    val label: String = "",
    @Json(name = "book_intro")
    val intro: String = "",
    @Json(name = "book_short_intro")
    val shortIntro: String = "",
    @Json(name = "book_tags")
    val tags: String = "",
    @Json(name = "book_update")
    val updateTime: Long = 0,
    @Json(name = "book_chapters")
    val chapterCount: Int = 0,
    @Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    @Json(name = "book_words")
    val wordCount: Int = 0,
    @Json(name = "book_status")
    val status: Int = 0,
    @Json(name = "class_name")
    val className: String = "",
    @Json(name = "subclass_name")
    val subclassName: String = "",
    @Json(name = "whole_subscribe")
    val wholeSubscribe: Boolean = false,
    @Json(name = "vote_number")
    val voteNumber: Int = 0,
    @Json(name = "read_num")
    val readNumber: Int = 0,
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "evaluation")
    val evaluation: String = "",
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "book_score")
    val score: Float = 0F,
    @Json(name = "book_addon_icon")
    val bookTag: String = "",
    @Json(name = "book_create_time")
    val createTime: Long = 0,
    @Json(name = "copyright")
    val copyright: String = "",
    @Json(name = "isOriginal")
    val isOriginal: Int = 0,
    @Json(name = "age_class")
    val ageClass: String = "",
    @Json(name = "author_info")
    val author: AuthorModel? = null,
    @Json(name = "total_pv")
    val totalPv: String = "0",
    @Json(name = "vip_book_label")
    val vipBookLabel: Int = 0
)
