/*
 * Holds the bookshelf sync payload: a first-push flag, hidden and mode integers, and the list of
 * sync items, each with a default.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncListModel(
    @Json(name = "is_first_push")
    val isFirstPush: Boolean = false,
    @Json(name = "hidden")
    val hidden: Int = 0,
    @Json(name = "mode")
    val mode: Int = 0,
    @Json(name = "list")
    val list: List<BookShelfSyncItem> = listOf()
)
