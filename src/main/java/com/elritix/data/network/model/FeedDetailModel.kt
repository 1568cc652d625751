/*
 * Holds a feed entry and its reply, each optional and null when its JSON key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedDetailModel(
    @Json(name = "reply") val reply: FeedDetailReplyModel? = null,
    @Json(name = "user_feed") val userFeed: UserFeedModel? = null
)
