/*
 * Holds a named list of dialog events. Both keys are optional and default to an empty string and
 * an empty list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DialogEventListModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "eventList") val eventList: List<DialogEventModel> = emptyList()
)
