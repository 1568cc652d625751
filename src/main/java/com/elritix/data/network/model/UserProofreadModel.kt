/*
 * Holds one access flag that JSON carries under the key result.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProofreadModel(
    @Json(name = "result") val access: Boolean = false
)
