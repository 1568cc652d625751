/*
 * Describes a shelf folder with its tid, name, an order number, a top value and nested
 * CloudBookShelfModel entries. As a BookShelfItem, it can sit in CloudBookDataModel's list.
 */
package com.elritix.data.network.model

import bookshelf.BookShelfItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudBookShelfFolderModel(
    @Json(name = "tid") val tid: String = "",
    @Json(name = "name") val folderName: String = "",
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "items") val books: List<CloudBookShelfModel> = emptyList()
) : BookShelfItem()
