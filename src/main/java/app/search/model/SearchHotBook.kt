/*
 * A titled list of SearchBook entries, tied to a posId.
 */
package app.search.model

data class SearchHotBook(
    val posId: Int,
    val title: String,
    val books: List<SearchBook>
)
