/*
 * Holds one genre entry mapped from snake_case JSON keys; each property has a default that is used
 * when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
/**
 * Represents data from the backend
 */
class GenreListModel(
    @Json(name = "name")
    val name: String = "",

    @Json(name = "target_class_id")
    val targetClassId: Int = 0,

    @Json(name = "class_type")
    val classType: Int = 0,

    @Json(name = "image_url")
    val imageUrl: String = ""
)
