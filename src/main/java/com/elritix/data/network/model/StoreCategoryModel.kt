/*
 * Holds a store category's name, target class id, image URL and class type; each has a default
 * that is used when its JSON key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCategoryModel constructor(
        @Json(name = "name")
        val name: String = "",
        @Json(name = "target_class_id")
        val id: String = "",
        @Json(name = "image_url")
        val cover: String = "",
        @Json(name = "class_type")
        val type: Int = 0
)
