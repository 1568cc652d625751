/*
 * Mutable like state for one comment id; both fields have defaults, so no-argument construction
 * works.
 */
package app.comment.entity

data class CommentLikeEntity(
    var id: Int = 0,
    var like: Boolean = false
)
