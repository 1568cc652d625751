/*
 * Holds a book and an event together as one JSON object, and both keys are required.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedDataModel(
    @Json(name = "book") val book: DedicatedBookModel,
    @Json(name = "event") val event: DedicatedEventModel
)
