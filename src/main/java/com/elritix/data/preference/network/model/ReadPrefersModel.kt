/*
 * Holds class ids as an int array, empty when "class_ids" is missing.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReadPrefersModel(
    @Json(name = "class_ids")
    val classIds: IntArray = intArrayOf()
)
