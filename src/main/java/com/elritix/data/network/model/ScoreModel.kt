/*
 * Holds one score record: a flag, a target, a mutable time and a nested ScoreInfoModel, each with
 * a default that is used when its JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreModel(
    @Json(name = "is_score") val isScore: Boolean = false,
    @Json(name = "score_target") val scoreTarget: Int = 0,
    @Json(name = "score_time") var scoreTime: Long = 0,
    @Json(name = "score") val scoreInfo: ScoreInfoModel = ScoreInfoModel()
)
