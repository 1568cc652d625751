/*
 * Pairs a PopupActModel list with a total, defaulting to empty and 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfQuickListModel(
    val data: List<PopupActModel> = emptyList(),
    val total: Int = 0
)
