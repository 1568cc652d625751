/*
 * Immutable data class of nine properties mapped from JSON keys, some of them snake_case. Defaults
 * of zero, empty string and false give each property a value when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelfareModel(
        @Json(name = "id")
        val id: Int = 0,

        @Json(name = "title")
        val title: String = "",

        @Json(name = "icon")
        val icon: Int = 0,

        @Json(name = "url")
        val url: String = "",

        @Json(name = "desc")
        val desc: String = "",

        @Json(name = "image")
        val image: String = "",

        @Json(name = "start_time")
        val startTime: String = "",


        @Json(name = "end_time")
        val endTime: String = "",
        @Json(name = "fresh_man")
        val freshMan: Boolean = false
)
