/*
 * Titled list of books, where the list may be null as well as empty.
 */
package app.book.model

data class UpdateBookList(
    val title: String,
    val list: List<Book>?
)
