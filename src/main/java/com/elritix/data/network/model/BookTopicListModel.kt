/*
 * Pairs an optional topic with its book list, read from the topic_info and book_list JSON keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookTopicListModel(
    @Json(name = "topic_info") val bookSelection: BookTopicModel? = null,
    @Json(name = "book_list") val bookList: List<TopicBookModel> = listOf()
)
