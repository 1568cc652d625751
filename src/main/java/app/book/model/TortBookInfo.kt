/*
 * Holds a book's title, intro, type and URL as plain strings.
 */
package app.book.model

data class TortBookInfo(
    val title: String,
    val intro: String,
    val type: String,
    val url: String
)
