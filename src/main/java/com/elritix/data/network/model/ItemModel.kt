/*
 * Holds one tagged item read from JSON, mapping each snake_case key to a property; all five are
 * required and must not be null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemModel(
    @Json(name = "is_select") val isSelect: Int,
    @Json(name = "section_id") val sectionId: Int,
    @Json(name = "tag_title") val tagTitle: String,
    @Json(name = "tag_type") val tagType: Int,
    @Json(name = "tag_value") val tagValue: String
)
