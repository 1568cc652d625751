/*
 * Holds a list of BookRewardModel entries with reward_num and fuzzy_reward_num, each defaulting
 * when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FanRanksListModel(
    @Json(name = "list") val list: List<BookRewardModel> = listOf(),
    @Json(name = "reward_num") val rewardNum: Int = 0,
    @Json(name = "fuzzy_reward_num") val fuzzyRewardNum: String = ""
)
