package app.framework.common.ui.comment

import app.framework.common.ui.bookdetail.CommentDialogFragment

/**
 * Opens the comment dialog for this book. bookId must be numeric.
 */
internal class AddCommentAction(private val fragment: CommentFragment) : () -> Unit {
    override fun invoke() {
        CommentDialogFragment.newInstance(fragment.bookId.toInt())
            .show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
