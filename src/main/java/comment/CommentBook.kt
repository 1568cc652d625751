/*
 * Carries details of the book a comment points to; cover may be null.
 */
package comment

import app.book.model.Image

data class CommentBook(
    val bookId: Int,
    val bookName: String,
    val bookStatus: Int,
    val className: String,
    val bookWords: Int,
    val cover: Image?
)
