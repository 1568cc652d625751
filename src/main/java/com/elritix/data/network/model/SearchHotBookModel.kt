package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Category model of search book
 * @param posId position of search result
 * @param title title of the search result
 * @param books list of the searched books
 *
 * @see SearchBookModel
 * */
@JsonClass(generateAdapter = true)
data class SearchHotBookModel(
    @Json(name = "pos_id") val posId: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<SearchBookModel> = listOf()
)
