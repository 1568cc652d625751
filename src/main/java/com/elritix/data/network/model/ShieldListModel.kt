/*
 * Wraps the shield_list array, and the list defaults to empty when that key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShieldListModel(
    @Json(name = "shield_list")
    @JvmField
    val shieldList: List<ShieldChapterListModel> = emptyList()
)
