/*
 * Holds email, password and nickname strings, each serialized under the same JSON name and
 * defaulted when not supplied.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmailPasswordModel(
    @Json(name = "email")
    val email: String = "",
    @Json(name = "password")
    val password: String = "",
    @Json(name = "nickname")
    val nickname: String = ""
)
