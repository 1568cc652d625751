/*
 * Holds four lists of filter options under the keys named in @Json. A key absent from the JSON
 * leaves its list empty rather than null.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchFilterModel(

    @Json(name = "book_tags")
    val tags: List<TagItemModel> = emptyList(),

    @Json(name = "book_status")
    val status: List<StatusItemModel> = emptyList(),

    @Json(name = "book_filter")
    val sort: List<SortItemModel> = emptyList(),

    @Json(name = "is_vip_book")
    val isVipBook: List<IsVipBookModel> = emptyList()
)
