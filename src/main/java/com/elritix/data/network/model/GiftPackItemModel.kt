package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a gift pack item model with properties for day, icon, id, number and prize ID.
 *
 * @property day the day of the gift pack item.
 * @property icon the icon of the gift pack item.
 * @property id the ID of the gift pack item.
 * @property num the number of the gift pack item.
 * @property prizeId the prize ID of the gift pack item.
 */
@JsonClass(generateAdapter = true)
data class GiftPackItemModel(
        @Json(name = "day")
        val day: Int = 0,
        @Json(name = "icon")
        val icon: String = "",
        @Json(name = "id")
        val id: Int = 0,
        @Json(name = "num")
        val num: Int = 0,
        @Json(name = "prize_id")
        val prizeId: Int = 0
)
