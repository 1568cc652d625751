/*
 * Moshi JSON body for a paged keyword search; each filter defaults to null, so callers set only
 * the ones they need.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * By Moshi default, null properties are omitted from the JSON; keyword defaults to an empty
 * string, so it is still written.
 */
@JsonClass(generateAdapter = true)
class SearchModel(
    @Json(name = "offset")
    val offset: Int = 0,

    @Json(name = "limit")
    val limit: Int? = null,

    @Json(name = "keyword")
    val keyword: String? = "",

    @Json(name = "section")
    var section: Int? = null,

    @Json(name = "status")
    val status: Int? = null,

    @Json(name = "order")
    val order: Int? = null,

    @Json(name = "book_tag")
    val bookTag: String? = null,

    @Json(name = "group_id")
    val groupId: String? = null,

    @Json(name = "class_id")
    val classId: String? = null,

    @Json(name = "subclass_id")
    val subclassId: String? = null,

    @Json(name = "free")
    val free: Int? = null,

    @Json(name = "words")
    val words: Int? = null,

    @Json(name = "update")
    val update: Int? = null
)
