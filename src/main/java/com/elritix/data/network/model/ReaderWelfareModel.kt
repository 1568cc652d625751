/*
 * One welfare entry: a deep link and an open flag, both defaulting when absent from JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderWelfareModel(
    @Json(name = "deep_link")
    val deepLink: String = "",
    @Json(name = "is_open")
    val isOpen: Boolean = false
)
