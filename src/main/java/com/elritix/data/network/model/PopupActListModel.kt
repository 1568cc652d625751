package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The popup activities list response.
 */
@JsonClass(generateAdapter = true)
data class PopupActListModel(
    /**
     * The list of popup activities.
     */
    val list: List<PopupActModel> = listOf(),
    /**
     * The total activities.
     */
    val total: Int = 0
)
