/*
 * Holds one url, which is empty when the JSON leaves it out.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareTokenInfoModel(
    val url: String = ""
)
