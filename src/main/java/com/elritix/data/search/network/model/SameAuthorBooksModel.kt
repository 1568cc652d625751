/*
 * Pairs an author with that author's books, a book total and an app link. Only author must appear
 * in the JSON, and the other fields fall back to their defaults.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SameAuthorBooksModel(
    @Json(name = "author") val author: AuthorModel,
    @Json(name = "books") val books: List<BookModel> = listOf(),
    @Json(name = "books_total") val total: Int = 0,
    @Json(name = "app_link") val link: String = ""
)
