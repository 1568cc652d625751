/*
 * Holds shelf items and a total, each defaulting when its JSON key is absent.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfQuickListModel(
    val data: List<ShelfQuickModel> = emptyList(),
    val total: Int = 0,
)
