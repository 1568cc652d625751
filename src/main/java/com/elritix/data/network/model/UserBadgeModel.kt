/*
 * Groups six optional badge entries read from JSON, each null when its key is absent; the
 * snake_case keys map to camelCase properties, and message_center lands in message.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBadgeModel(
    @Json(name = "pay")
    val pay: BadgeItemModel? = null,
    @Json(name = "feedback")
    val feedback: BadgeItemModel? = null,
    @Json(name = "task_daily")
    val taskDaily: BadgeItemModel? = null,
    @Json(name = "message_center")
    val message: BadgeItemModel? = null,
    @Json(name = "event_center")
    val eventCenter: BadgeItemModel? = null,
    @Json(name = "prize_center")
    val prizeCenter: BadgeItemModel? = null
)
