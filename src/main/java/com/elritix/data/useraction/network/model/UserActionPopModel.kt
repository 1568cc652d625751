/*
 * Holds a runtime flag and a map from string keys to pop-up action details, each defaulting when
 * absent.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserActionPopModel(
    @Json(name = "runtime") val runtime: Boolean = false,
    @Json(name = "actions") val actions: MutableMap<String, UserActionPopActionDetailModel> = mutableMapOf(),
)
