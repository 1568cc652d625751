/*
 * Wraps the response to a chapter request: status fields with fallbacks of -1, -2 and empty,
 * optional balance and hint objects, and the chapter itself, which is the only parameter without a
 * default and so must always be supplied.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDetailNewModel(

        @Json(name = "success")
        val success: Int = -1,

        @Json(name = "code")
        val code: Int = -2,

        @Json(name = "desc")
        val desc: String = "",

        @Json(name = "chapter")
        val chapter: ChapterDetailModel,

        @Json(name = "balance")
        val balance: BalanceModel? = null,

        @Json(name = "this_subscribe")
        val actual: Int = 0,

        @Json(name = "subscribe_price")
        val realUnlockPrice: Int = 0,

        @Json(name = "hint")
        val hint: ChapterUnlockHintModel? = null

)
