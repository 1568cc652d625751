/*
 * Immutable value of three String fields; none is nullable, so each must be supplied.
 */
package app.book.model

data class LinkBanner(
    val url: String,
    val image: String,
    val floatImage: String
)
