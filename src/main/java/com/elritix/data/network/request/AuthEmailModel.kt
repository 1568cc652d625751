/*
 * Maps the email, email_code and password JSON keys; all fields default, and only email_code
 * accepts null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class AuthEmailModel(
    @Json(name = "email") val email: String = "",
    @Json(name = "email_code") val emailCode: String? = "",
    @Json(name = "password") val password: String = "",
)
