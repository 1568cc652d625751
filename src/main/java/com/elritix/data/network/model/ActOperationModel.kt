package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so an absent key keeps that default, but an explicit JSON null for
 * any field fails parsing. start_time and end_time are read as Long and update_time as Float.
 */
@JsonClass(generateAdapter = true)
data class ActOperationModel(

    // Operation id
    @Json(name = "id") val id: Int = 0,

    // Operation title
    @Json(name = "title") val title: String = "",

    // Operation desc
    @Json(name = "desc") val desc: String = "",

    // Operation Link
    @Json(name = "url") val url: String = "",

    // Operation group id
    @Json(name = "group_id") val groupId: Int = 0,

    // Operation start time
    @Json(name = "start_time") val startTime: Long = 0L,

    // Operation end time
    @Json(name = "end_time") val endTime: Long = 0L,

    @Json(name = "update_time") val updateTime: Float = 0f,

    //  Pop-up position
    @Json(name = "pop_position") val popPosition: Int = 0,

    //  Pop-up type
    @Json(name = "pop_type") val popType: Int = 0,

    //  Id related to the pop-up
    @Json(name = "pop_relation_id") val popRelationId: Int = 0,

    //  Operation image
    @Json(name = "image") val image: String = "",

    //  Cancel rectangle
    @Json(name = "cancel_rect") val cancelRect: List<Float> = emptyList(),

    //  Confirm rectangle
    @Json(name = "confirm_rect") val confirmRect: List<Float> = emptyList(),

    @Json(name = "type") val type: Int = 0,

    @Json(name = "event_id") val eventId: String = ""

)
