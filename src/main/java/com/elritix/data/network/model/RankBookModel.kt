package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * @param bookId From response field "book_id"
 * @param sectionId From response field "section_id"
 * @param name From response field "book_name"
 * @param wordCount From response field "book_words"
 * @param readNum From response field "read_num"
 * @param bookStatus From response field "book_status"
 * @param intro From response field "book_intro"
 * @param category From response field "class_name"
 * @param bookCover From response field "book_cover"
 * @param subCategory From response field "subclass_name"
 * @param bookTags From response field "book_tags"
 * @param shortIntro From response field "book_short_intro"
 * @param authorName From response field "author_name"
 * @param score From response field "book_score"
 * @param totalPv From response field "total_pv"
 * @param vipBookLabel From response field "vip_book_label"
 */
@JsonClass(generateAdapter = true)
data class RankBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "read_num") val readNum: Int = 0,
    @Json(name = "book_status") val bookStatus: Int = 1,
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "class_name") val category: String = "",
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "subclass_name") val subCategory: String = "",
    @Json(name = "book_tags") val bookTags: String = "",
    @Json(name = "book_short_intro") val shortIntro: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_score") val score: Double = 0.0,
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
)
