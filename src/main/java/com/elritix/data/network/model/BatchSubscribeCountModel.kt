/*
 * A list of batch subscribe items with a total; an empty list and zero are the defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscribeCountModel(
    val `data`: List<BatchSubscribeItemModel> = listOf(),
    val total: Int = 0
)
