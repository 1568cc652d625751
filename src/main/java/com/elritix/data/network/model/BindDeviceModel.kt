/*
 * Maps JSON "status" to isBound and "token"; both default when absent and are JVM fields.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindDeviceModel(
    @JvmField
    @Json(name = "status") val isBound: Boolean = false,
    @JvmField
    @Json(name = "token") val token: String = ""
)
