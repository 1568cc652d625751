/*
 * Holds BookNameModel entries read from the JSON key list, and the list is empty when that key is
 * absent.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceholderListModel(
    @Json(name = "list") val list: List<BookNameModel> = listOf()
)
