/*
 * Handles taps on the like count and the more button in each row of CommentsListDialog, and also
 * acts as an Rx function that reads the comment input. A like first needs DomainModelMapper.l to
 * pass and then runs CommentsListDialogAddLike through the dialog's runAfterLogin. The more button
 * builds a popup whose first entry depends on the comment's owner and shows it through a
 * HighlightGuide stored on the dialog.
 */
package app.framework.common.ui.reader.dialog.comment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.framework.common.ui.comment.CommentActionClickListener
import app.framework.common.ui.comment.CommentToolClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.storyteller.app.R
import comment.Comment
import io.reactivex.functions.Function
import group.deny.highlight.HighlightGuide
import app.state.AppState

/**
 * 评论列表item点击监听
 */
class CommentItemClickListener(private val dialog: CommentsListDialog) :
    BaseQuickAdapter.OnItemChildClickListener, Function<Unit, String> {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The adapter must be non-null and the item at position must be a Comment, or this throws.
        // A view with no matching id does nothing.
        val comment = adapter!!.data[position] as Comment
        when (view?.id) {
            // When DomainModelMapper.l returns false, only the no_network string is passed to
            // f_2.w and no like is attempted.
            R.id.comment_item_like_num -> if (!DomainModelMapper.l(dialog.context)) {
                com.bumptech.glide.f_2.w(dialog.context, dialog.getString(R.string.no_network))
            } else { // 点赞
                dialog.runAfterLogin(
                    block = CommentsListDialogAddLike(
                        dialog,
                        position,
                        comment
                    )
                )
            }
            R.id.comment_more -> { // more
                val moreView = view!!.findViewById<View>(R.id.comment_more)
                val commentId = comment.commentId
                val userId = comment.userId
                val inflate = LayoutInflater.from(dialog.requireContext()).inflate(
                    R.layout.book_comment_popup_more, null
                )
                val tvDelete = inflate.findViewById<TextView>(R.id.tooltips_delete)
                val tvBlock = inflate.findViewById<TextView>(R.id.tooltips_report)
                // A comment whose userId equals AppState.count gets the delete label and icon, and
                // any other comment gets the block label and icon. The report entry is the same
                // for both.
                tvDelete.text = dialog.getString(
                    if (userId == AppState.count) R.string.delete
                    else R.string.comment_block_text
                )
                tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (userId == AppState.count) R.drawable.ic_comment_more_delete
                    else R.drawable.ic_comment_more_block, 0, 0, 0
                )
                tvBlock.text = dialog.getString(R.string.report_issue_menu)
                // Both entries use listeners from the comment package, told apart by the codes 2
                // and 3.
                tvDelete.setOnClickListener(
                    CommentActionClickListener(
                        userId,
                        dialog,
                        position,
                        commentId,
                        2
                    )
                )
                tvBlock.setOnClickListener(CommentToolClickListener(dialog, commentId, 3))
                val highlighter = HighlightGuide(dialog.mBinding.root)
                highlighter.setHighlightParameter(MoreTipsHighlightParameter(moreView, inflate))
                highlighter.setTransparentBackground()
                highlighter.interceptBackPressed()
                // The guide is stored on the dialog before show, so the dialog holds the popup
                // that is open.
                dialog.highlighter = highlighter
                highlighter.show()
            }
        }
    }

    /**
     * Returns the comment input text with leading and trailing whitespace removed.
     */
    override fun apply(it: Unit): String =
        dialog.mBinding.commentInput.text.toString().trim()
}
