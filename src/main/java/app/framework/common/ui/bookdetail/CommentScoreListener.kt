/*
 * Handles a ScoreView's buttons for the comment dialog. Confirm re-enables the input and submit
 * views. Cancel either finishes an empty comment or submits the stored text.
 */
package app.framework.common.ui.bookdetail

import com.storyteller.app.R

class CommentScoreListener(private val content: String, private val dialog: CommentDialogFragment) : ScoreView.SubmitListener {
    override fun onConfirm() {
        dialog.mBinding.commentEditSubmit.isEnabled = true
        dialog.mBinding.commentEditInput.isEnabled = true
    }

    override fun onCancel() {
        // With empty text, only dialog types 5 and 1 notify mHelper, show the success string and
        // dismiss. Other types do nothing.
        if (content.isEmpty()) {
            if (dialog.type == 5 || dialog.type == 1) {
                val listener = dialog.mHelper
                if (listener != null) {
                    dialog.chapterId
                    dialog.indexOfParagraph
                    listener.onCommentPosted()
                }
                com.bumptech.glide.f_2.w(dialog.context, dialog.resources.getString(R.string.detail_comment_success))
                dialog.dismiss()
            }
        } else {
            // Non-empty text is posted as a top-level comment, with reply 0.
            dialog.viewModel.submitComment(dialog.type, dialog.bookId, dialog.chapterId, content, 0)
        }
    }
}
