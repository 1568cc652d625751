/*
 * Holds one comment record: ids, text, times, author and vote fields, an optional chapter and
 * book, and a nested Comment list in replay.
 */
package comment

import app.book.model.Chapter

data class Comment(
    val commentId: Int,
    val type: Int,
    val target: Int,
    val top: Int,
    val good: Int,
    val parentId: Int,
    val userId: Int,
    val commentTitle: String,
    val commentContent: String,
    val commentTimeSeconds: Int,
    val commentTime: String,
    val sender: Int,
    @JvmField var voteNum: Int,
    @JvmField var isVote: Int,
    val userNick: String,
    val userAvatar: String,
    val isVip: Boolean,
    val isAuthor: Boolean,
    val chapter: Chapter?,
    val replay: List<Comment>?,
    val discountVip: Boolean,
    val commentBook: CommentBook?,
    val userVipLevel: Int,
    val userVipType: Int
) {
    /**
     * Not a constructor value, so equals, hashCode and copy ignore it; it is mutable display
     * state.
     */
    @JvmField var expanded: Boolean = false

    /**
     * True only when isVote is exactly 1; values such as 0 or 2 give false.
     */
    val isVoted: Boolean
        get() = isVote == 1

    companion object {
        /** A new instance with the same constructor values; [expanded] starts false again. */
        @JvmStatic
        fun copyOf(comment: Comment): Comment = comment.copy()
    }
}
