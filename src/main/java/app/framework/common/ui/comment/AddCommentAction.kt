package app.framework.common.ui.comment

import app.framework.common.ui.bookdetail.OnCommentPostedListener
import app.framework.common.ui.bookdetail.CommentDialogFragment

/**
 * Opens the comment dialog for this book. bookId must be numeric.
 */
internal class AddCommentAction(private val fragment: CommentFragment) : () -> Unit {
    override fun invoke() {
        CommentDialogFragment.newInstance(fragment.bookId.toInt())
            // a posted comment reloads the list with the current sort, as a block does
            .apply { mHelper = object : OnCommentPostedListener { override fun onCommentPosted() { fragment.adapter.data.clear(); fragment.viewModel.setSortType(fragment.sortType) } } }
            .show(fragment.childFragmentManager, "CommentDialogFragment")
    }
}
