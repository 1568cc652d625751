/*
 * Wraps the list of ranking tabs, which is empty when the JSON omits it.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingTabListModel(
    @Json(name = "list")
    val list: List<RankingTabModel> = emptyList()
)
