package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Hot keyword model
 * @param words hot keywords
 * */
@JsonClass(generateAdapter = true)
data class SearchHotModel(
    @Json(name = "words") val words: List<String> = listOf()
)
