/*
 * Holds one book name as a mutable string that defaults to empty.
 */
package app.search.model

data class BookName(
    var bookName: String = ""
)
