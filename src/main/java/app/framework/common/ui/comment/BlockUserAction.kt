/*
 * Asks the fragment's report view model to block a comment's author, passing the row position and
 * comment id along.
 */
package app.framework.common.ui.comment

internal class BlockUserAction(
    private val fragment: CommentFragment,
    private val position: Int,
    private val commentId: Int,
    private val blockUserId: String
) : () -> Unit {
    override fun invoke() {
        fragment.reportBookViewModel.blockUser(position, commentId, blockUserId)
    }
}
