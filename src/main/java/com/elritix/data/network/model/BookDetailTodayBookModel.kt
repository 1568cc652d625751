/*
 * Holds a BookListModel list and posId, each with a default used when its JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BookDetailTodayBookModel(
    @Json(name = "list") val list: List<BookListModel> = emptyList(),
    @Json(name = "pos_id") val posId: Int = 0
)
