/*
 * Registration request body with mobile, password, SMS code and nickname as JSON strings. Each
 * defaults to "".
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterModel(
    @Json(name = "mobile")
    val mobile: String = "",

    @Json(name = "password")
    val password: String = "",

    @Json(name = "smscode")
    val smsCode: String = "",

    @Json(name = "nickname")
    val nickName: String = ""
)
