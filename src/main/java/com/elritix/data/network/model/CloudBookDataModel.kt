/*
 * Carries the is_first_pull flag and a list of BookShelfItem parsed from JSON; both have defaults
 * when absent.
 */
package com.elritix.data.network.model

import bookshelf.BookShelfItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CloudBookDataModel(
    @Json(name = "is_first_pull") val isFirstPull: Boolean = false,
    @Json(name = "list") val books: List<BookShelfItem> = emptyList()
)
