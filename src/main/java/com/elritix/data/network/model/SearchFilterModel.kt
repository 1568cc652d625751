package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the model for search filter details.
 *
 * @property tags List of tags associated with the filter.
 * @property status List of statuses associated with the filter.
 * @property sort List of sort options associated with the filter.
 */
@JsonClass(generateAdapter = true)
class SearchFilterModel(
    @Json(name = "book_tags")
    val tags: List<TagItemModel> = listOf(),

    @Json(name = "book_status")
    val status: List<StatusItemModel> = listOf(),

    @Json(name = "book_filter")
    val sort: List<SortItemModel> = listOf()
)
