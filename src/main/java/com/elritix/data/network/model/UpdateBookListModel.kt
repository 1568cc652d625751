/*
 * Holds a titled list of BookModel entries, each field defaulting to empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateBookListModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "list")
    val list: List<BookModel> = emptyList()
)
