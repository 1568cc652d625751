/*
 * Pairs a Book with its BookExtension as one immutable value.
 */
package app.book.model

data class BookAndExtension(
    val book: Book,
    val extension: BookExtension
)
