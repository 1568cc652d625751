/*
 * Holds the account strings sent under "accounts", defaulting to none.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BindMessageModel(
    @Json(name = "accounts") val accounts: List<String> = emptyList()
)
