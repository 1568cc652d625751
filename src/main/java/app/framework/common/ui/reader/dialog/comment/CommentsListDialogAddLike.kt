/*
 * Like action run after login: pushes the tapped comment and its adapter position to the dialog
 * view model's pageRequests.
 */
package app.framework.common.ui.reader.dialog.comment

import comment.Comment

internal class CommentsListDialogAddLike(
    private val dialog: CommentsListDialog,
    private val position: Int,
    private val comment: Comment
) : () -> Unit {

    override fun invoke() {
        dialog
            .mViewModel
            .pageRequests
            .onNext(Pair(position, comment))
    }
}
