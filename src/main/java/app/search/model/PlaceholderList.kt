/*
 * Wraps a list of BookName entries so they can be handled as one value.
 */
package app.search.model

data class PlaceholderList(
    val list: List<BookName>
)
