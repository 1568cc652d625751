package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a genre.
 *
 * @property name The name of the genre.
 * @property targetClassId The ID of the target class.
 * @property classType The type of the class.
 * @property imageUrl The URL of the image associated with the genre.
 */
@JsonClass(generateAdapter = true)
class GenreModel(
        @Json(name = "name")
        val name: String = "",
        @Json(name = "target_class_id")
        val targetClassId: String = "",
        @Json(name = "class_type")
        val classType: Int = 0,
        @Json(name = "image_url")
        val imageUrl: String = ""
)
