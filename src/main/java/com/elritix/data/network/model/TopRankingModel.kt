/*
 * Holds one ranking list from the network: its type, its name and its books, each empty by
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopRankingModel(
    @Json(name = "type")
    val type: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "list")
    val data: List<RankBookModel> = emptyList()
)
