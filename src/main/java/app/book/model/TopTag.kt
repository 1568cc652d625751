/*
 * Pairs a tag name with an appLink string, both required and non-null.
 */
package app.book.model

data class TopTag(
    val appLink: String,
    val tagName: String
)
