/*
 * Pairs a status code and description with optional returned comment data.
 */
package comment

data class PostCommentResult(
    val code: Int,
    val desc: String,
    val data: CommentData?
)
