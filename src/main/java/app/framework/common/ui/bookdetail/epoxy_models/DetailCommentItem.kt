/*
 * Book detail row that renders one comment. The caller sets comment, the row index and listener,
 * then calls bindComment. The index is kept in its own field so that listener calls can report the
 * comment's position.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.FrameLayout
import app.ui.binding.CommentItemBinding
import comment.Comment
import util.TimeFormatter
import com.storyteller.app.R

@SuppressLint("ViewConstructor")
class DetailCommentItem(context: Context) : FrameLayout(context) {

    lateinit var comment: Comment
    private val binding: CommentItemBinding by lazy {
        CommentItemBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.item_book_detail_comment, this, false)
                .also {
                    addView(it)
                }
        )
    }

    var listener: ((view: View, comment: Comment, index: Int) -> Unit)? = null


    /**
     * Stays 0 unless setIndex is called. The click lambdas read this field when tapped, so a later
     * setIndex still changes what they report.
     */
    private var index = 0

    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * Shows [comment] as the comment screen's rows do (CommentListAdapter): name, time, content and
     * likes; the like count and the more button hand the view, the comment and its index to
     * [listener].
     */
    fun bindComment() {
        val root = binding.root
        // A blank or whitespace-only nickname falls back to the default user name.
        root.findViewById<TextView>(R.id.comment_item_name).text =
            comment.userNick.ifBlank { context.getString(R.string.app_default_user_name) }
        // Seconds become milliseconds in Long arithmetic; for example, 90 s gives 90,000 ms.
        root.findViewById<TextView>(R.id.comment_item_time).text = TimeFormatter.format(context, comment.commentTimeSeconds * 1000L)
        root.findViewById<TextView>(R.id.comment_item_content).text = Html.fromHtml(comment.commentContent)
        root.findViewById<TextView>(R.id.comment_item_like_num).apply {
            // A vote count of zero or less leaves the text empty. The selected state follows
            // isVoted.
            text = if (comment.voteNum > 0) "${comment.voteNum}" else ""
            isSelected = comment.isVoted
            setOnClickListener { listener?.invoke(it, comment, index) }
        }
        // Uses the same listener as the like count; the view passed in tells the receiver which
        // one was tapped.
        root.findViewById<View>(R.id.comment_more).setOnClickListener { listener?.invoke(it, comment, index) }
        root.findViewById<View>(R.id.comment_item_replay).visibility = GONE
    }
}
