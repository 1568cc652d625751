package app.search

import app.search.model.SearchBook

/**
 * Holds a search book together with a filter key, and equality compares both.
 */
data class SearchBookPage(
    val searchBook: SearchBook,
    val filterKey: String
)
