/*
 * Chapter list plus a total count read from JSON; both have defaults, so either key may be absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleBookCatalogModel(
    @JvmField
    @Json(name = "data") val data: List<SimpleChapterModel> = emptyList(),
    @JvmField
    @Json(name = "total") val total: Int = 0,
)
