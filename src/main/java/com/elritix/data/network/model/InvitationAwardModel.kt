package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the model for the invitation award.
 *
 * @property money The amount of money awarded for the invitation.
 */
@JsonClass(generateAdapter = true)
data class InvitationAwardModel(
        @Json(name = "cash")
        val money: Int = 0
)
