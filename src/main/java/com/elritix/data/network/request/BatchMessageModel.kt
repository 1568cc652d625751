/*
 * Wraps a message_ids JSON integer array, exposed as sections, defaulting to empty.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BatchMessageModel(
    @Json(name = "message_ids") val sections: IntArray = intArrayOf(),
)
