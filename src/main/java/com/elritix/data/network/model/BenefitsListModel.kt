/*
 * Describes one benefits task as read from JSON. Each constructor property is bound to the key
 * given in its @Json annotation, mostly snake_case such as task_name or deep_link. Every property
 * has a default of 0 or an empty string, so a key absent from the object leaves that default in
 * place. @JsonClass(generateAdapter = true) has Moshi handle the class with a dedicated adapter
 * rather than reflection.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BenefitsListModel(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "unit") val unit: String = "",
        @Json(name = "reward_value") val rewardValue: Int = 0,
        @Json(name = "status_code") val statusCode: String = "",
        @Json(name = "task_name") val taskName: String = "",
        @Json(name = "desc") val desc: String = "",
        @Json(name = "icon") val icon: String = "",
        @Json(name = "max") val max: Int = 0,
        @Json(name = "progress") val progress: Int = 0,
        @Json(name = "progress_unit") val progressUnit: String = "",
        @Json(name = "action_name") val actionName: String = "",
        @Json(name = "action") val action: String = "",
        @Json(name = "ad_type") val adType: Int = 0,
        @Json(name = "ad_id") val adId: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "deep_link") val deepLink: String = "",
        @Json(name = "task_type") val taskType: Int = 0
)
