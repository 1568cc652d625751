/*
 * Holds the network model for one book as it is decoded from JSON with Moshi: each property binds
 * a server key, mostly snake_case but isOriginal is camelCase, to a Kotlin field with a fallback
 * value. The cover and author nest further models that may be absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Moshi's code generator builds this adapter at compile time. Every parameter has a default, so a
 * key missing from the payload leaves 0, "", false, 0F or null, which cannot be told apart from a
 * real zero or empty value. An explicit JSON null is accepted only by the nullable cover and
 * author; for the others it makes decoding fail. totalPv is the only count kept as text,
 * defaulting to "0".
 */
@JsonClass(generateAdapter = true)
data class BookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    // 用户ID
    @Json(name = "user_id") val userId: Int = 0,
    // 书名
    @Json(name = "book_name") val name: String = "",
    // 作者名称
    @Json(name = "author_name") val authorName: String = "",
    //标签
    @Json(name = "book_label") val label: String = "",
    // 作品介绍
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "book_short_intro") val shortIntro: String = "",
    // 作品标签
    @Json(name = "book_tags") val tags: String = "",
    // 更新时间
    @Json(name = "book_update") val updateTime: Long = 0,
    // 总章节数
    @Json(name = "book_chapters") val chapterCount: Int = 0,
    // 最后更新章节ID
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    // 最后更新章节名称
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    // 作品字数
    @Json(name = "book_words") val wordCount: Int = 0,
    // 书籍状态
    @Json(name = "book_status") val status: Int = 0,
    // 一级分类名称
    @Json(name = "class_name") val className: String = "",
    // 二级分类名称
    @Json(name = "subclass_name") val subclassName: String = "",
    // 全订状态
    @Json(name = "whole_subscribe") val wholeSubscribe: Boolean = false,
    @Json(name = "vote_number") val voteNumber: Int = 0,
    // 阅读数
    @Json(name = "read_num") val readNumber: Int = 0,
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "evaluation") val evaluation: String = "",
    // 作品封面
    @Json(name = "book_cover") val cover: ImageModel? = null,
    // 书籍评分
    @Json(name = "book_score") val score: Float = 0F,
    // 书籍标签
    @Json(name = "book_addon_icon") val bookTag: String = "",
    // 创建时间
    @Json(name = "book_create_time") val createTime: Long = 0,
    // 书籍版权
    @Json(name = "copyright") val copyright: String = "",
    /**
     * 是否是原作
     */
    @Json(name = "isOriginal") val isOriginal: Int = 0,
    // 分级
    @Json(name = "age_class") val ageClass: String = "",
    @Json(name = "author_info") val author: AuthorModel? = null,
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
)
