/*
 * Carries three integer scores for translation quality, story development and story theme, each 0
 * when missing; only storyDevelopment can be reassigned.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreInfoModel(
    @Json(name = "translation_quality")
    val translationQuality: Int = 0,
    @Json(name = "story_development")
    var storyDevelopment: Int = 0,
    @Json(name = "story_theme")
    val storyTheme: Int = 0
)
