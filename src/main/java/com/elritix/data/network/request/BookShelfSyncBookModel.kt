/*
 * Maps the tid, order, order_file and top JSON keys to numbers, each defaulting to zero, as a
 * BookShelfSyncItem subtype.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncBookModel(
    @Json(name = "tid") val tid: Int = 0,
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "order_file") val orderFile: Float = 0f,
    @Json(name = "top") val top: Int = 0,
) : BookShelfSyncItem()
