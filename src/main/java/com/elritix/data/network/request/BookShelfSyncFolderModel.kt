/*
 * Carries one bookshelf folder for sync: its tid, order and top values plus the book entries
 * inside it, as a BookShelfSyncItem.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncFolderModel(
    @Json(name = "tid")
    val tid: String = "",
    @Json(name = "order")
    val order: Float = 0f,
    @Json(name = "top")
    val top: Int = 0,
    @Json(name = "items")
    val items: MutableList<BookShelfSyncBookModel> = mutableListOf()
) : BookShelfSyncItem()
