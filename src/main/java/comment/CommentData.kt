/*
 * Holds the comment id as a string, unlike Comment's int commentId.
 */
package comment

data class CommentData(
    val commentId: String
)
