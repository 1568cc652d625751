/*
 * Carries a reply's text fields, a seconds value and an image list; each property has a non-null
 * default that is used when its JSON key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedDetailReplyModel(
    @Json(name = "adm_name") val admName: String = "",
    @Json(name = "adm_content") val admContent: String = "",
    @Json(name = "adm_ctime") val admCtime: String = "",
    @Json(name = "adm_timeseconds") val replyTimeSeconds: Long = 0L,
    @Json(name = "reply_feed_images") val replyImages: List<String> = emptyList()
)
