/*
 * Immutable record of one chapter's id, title and text content.
 */
package app.book.model

data class EndPageChapterContent(
    val id : Int,
    val title : String,
    val content : String
)
