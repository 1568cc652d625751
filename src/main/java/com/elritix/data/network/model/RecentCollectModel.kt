/*
 * A named, titled list of ShelfRecentCollectModel items plus an Int read from the pos_id key;
 * every field defaults when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentCollectModel(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "list")
    val data: List<ShelfRecentCollectModel> = emptyList(),
    @Json(name = "pos_id")
    val postId: Int = 0
)
