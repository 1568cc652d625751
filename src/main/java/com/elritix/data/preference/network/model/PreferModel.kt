/*
 * Holds a class entry with an id, a name and a checked flag, each taking its default when absent
 * from the JSON.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferModel(
    @Json(name = "class_id") val classId: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "is_checked") val isChecked: Int = 0

)
