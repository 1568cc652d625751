/*
 * Complaint chapter result: a number, an is_shield Int and a Boolean status, each defaulting when
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ComplaintChapterDataModel(

    @Json(name = "number")
    val number: Int = 0,

    @Json(name = "is_shield")
    val isShield: Int = 0,

    @Json(name = "status")
    val status: Boolean = false
)
