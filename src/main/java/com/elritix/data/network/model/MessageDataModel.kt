/*
 * Pairs a list of MessageTypeListModel with a list of NewMessageModel, and each list is empty when
 * its JSON key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDataModel(
    @Json(name = "type_list")
    val typeList: List<MessageTypeListModel> = emptyList(),
    @Json(name = "list")
    val list: List<NewMessageModel> = emptyList()
)
