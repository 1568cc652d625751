package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Represents the model for selected content.
 *
 * @property bookId The unique identifier of the book.
 * @property bookCover The book's cover image model.
 * @property cover The URL of the book's cover image.
 * @property desc The description of the book.
 * @property height The height of the book's cover image.
 * @property like The number of likes the book has received.
 * @property readNum The number of reads the book has.
 * @property sectionType The type of the section the book belongs to.
 * @property title The title of the book.
 * @property width The width of the book's cover image.
 */
@JsonClass(generateAdapter = true)
data class SelectedModel(
    @Json(name = "type")
    val type: String = "",

    @Json(name = "book_id")
    val bookId: String = "",

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "title")
    val title: String = "",

    @Json(name = "section_type")
    val sectionType: Int = 1,

    @Json(name = "cover")
    val cover: String = "",

    @Json(name = "width")
    val width: Int = 1,

    @Json(name = "height")
    val height: Int = 1,

    @Json(name = "subclass_name")
    val subclassName: String = "",

    @Json(name = "ad_type")
    val adType: String = "",

    @Json(name = "ad_link")
    val adLink: String = "",

    @Json(name = "read_num")
    val readNum: Int = 1,

    @Json(name = "like")
    val like: Int = 29250,

    @Json(name = "book_cover")
    val bookCover: ImageModel? = null,
)
