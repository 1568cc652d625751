/*
 * Lists books by one author, with a total count and a link.
 */
package app.book.model

data class SameAuthorBooks(
    val author: String,
    val books: MutableList<Book>,
    val booksTotal: Int,
    val appLink: String
)
