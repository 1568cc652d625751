package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What the top-up pages may promise per payment platform (charge.up_to): count_map holds one
 * entry per platform, its "pay" the bonus in percent the "Up to %d%% bonus" line shows.
 */
@JsonClass(generateAdapter = true)
class UpToValueModel(
    @Json(name = "count_map")
    val countMap: List<UpToCountModel> = emptyList()
)

/** One platform ("googleplay", "huawei") and its up-to bonus in percent. */
@JsonClass(generateAdapter = true)
class UpToCountModel(
    @Json(name = "platform")
    val platform: String = "",
    @Json(name = "pay")
    val pay: Int = 0
)
