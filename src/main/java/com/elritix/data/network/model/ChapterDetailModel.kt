/*
 * Holds one chapter as received over the network. Every constructor parameter has a default, so
 * missing JSON keys can be filled in, and the previous and next chapters nest as values of this
 * same type or null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDetailModel constructor(

        val id: Int = 0,

        val name: String = "",

        @JvmField
        val vip: Int = 0,

        @Json(name = "prev_chapter")
        @JvmField
        val prevChapter: ChapterDetailModel? = null,

        @Json(name = "next_chapter")
        @JvmField
        val nextChapter: ChapterDetailModel? = null,

        val content: String = "",

        @Json(name = "utime")
        @JvmField
        val hash: Int = 0,

        @Json(name = "chapter_code")
        val chapterCode: Int = 0

)
