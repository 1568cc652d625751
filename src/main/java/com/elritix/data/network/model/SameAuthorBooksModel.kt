/*
 * Pairs an author with their books, a book total and a link; only the author must be present in
 * the JSON.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SameAuthorBooksModel(
    @Json(name = "author")
    val author: AuthorModel,
    @Json(name = "books")
    val books: List<BookModel> = emptyList(),
    @Json(name = "books_total")
    val total: Int = 0,
    @Json(name = "app_link")
    val link: String = ""
)
