/*
 * Binds one book comment per row: avatar, name, time, like count and icon, HTML content with a
 * fold arrow, tags, and at most one reply. Rows are recycled, so each view is set on every bind.
 * Like and more-button taps go out through the adapter's child click callback.
 */
package app.framework.common.ui.comment

import android.text.Html
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.FolderTextView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import comment.Comment
import util.TimeFormatter
import app.ui.DimenUtils

class CommentListAdapter :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_book_detail_comment) {

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val context = helper.itemView.context
        val replay = comment.replay
        val avatarView = helper.getView<ImageView>(R.id.comment_item_avatar)
        // Glide shows the default user image while loading and when the avatar fails.
        Glide.with(avatarView.context)
            .load(comment.userAvatar)
            .apply(
                EpoxyModelUtils.createRequestOptions(R.drawable.img_user)
                    .error(R.drawable.img_user)
            )
            .into(avatarView)
        val likeView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A voted comment shows at least 1: voted with voteNum 0 displays "1", while not voted
        // with 0 displays an empty label.
        val voteNumber = if (comment.isVoted && comment.voteNum < 1) {
            1
        } else {
            comment.voteNum
        }
        val likeDrawable =
            ContextCompat.getDrawable(
                mContext,
                if (comment.isVoted) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
            )
        // setCompoundDrawables draws with the drawable's own bounds, so without setting them the
        // icon would not appear.
        likeDrawable?.setBounds(
            0,
            0,
            likeDrawable.minimumWidth,
            likeDrawable.minimumHeight
        )
        likeView.setCompoundDrawables(likeDrawable, null, null, null)
        // With no number the 2 dp gap is dropped so the icon sits alone.
        likeView.compoundDrawablePadding = if (voteNumber <= 0) 0 else DimenUtils.dpToPx(2f).toInt()
        likeView.isSelected = comment.isVoted
        // Blank nicknames fall back to the default user name; comment time is stored in seconds,
        // so 90 becomes 90000 ms for the formatter.
        helper.setText(
            R.id.comment_item_name,
            if (comment.userNick.isNotBlank()) comment.userNick else mContext.getString(R.string.app_default_user_name)
        ).setText(
            R.id.comment_item_time,
            TimeFormatter.format(context, comment.commentTimeSeconds * 1000L)
        )
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_like_num, if (voteNumber <= 0) "" else "$voteNumber")
            .setGone(R.id.comment_item_author, comment.isAuthor)

        // handle long content
        val contentView = helper.getView<FolderTextView>(R.id.comment_item_content)
        val ivArrow = helper.getView<ImageView>(R.id.book_detail_desc_arrow)
        // The fold listener is replaced on every bind so it always points at this row's arrow.
        contentView.setFoldListener { expanded ->
            ivArrow.setImageResource(
                if (expanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            )
        }
        // A new listener is added per bind and removes itself after its first decision.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            ArrowVisibilityListener(contentView, ivArrow)
        )

        // Only the first reply is used, and only when the list is non-null and non-empty.
        val hasReplay = replay != null && replay.isNotEmpty()
        helper.setGone(R.id.comment_item_replay, hasReplay)
        if (hasReplay) {
            val replayComment = replay!!.get(0)
            // The reply is labelled with the fixed author-reply string, and its content is set as
            // plain text, unlike the main content, which is parsed as HTML.
            helper.setText(
                R.id.comment_item_replay_user_name,
                mContext.getString(R.string.detail_comment_author_reply)
            )
                .setText(R.id.comment_item_replay_content, replayComment.commentContent)
                .setText(
                    R.id.comment_item_replay_time,
                    TimeFormatter.format(
                        context,
                        replayComment.commentTimeSeconds * 1000L
                    )
                )
                .setGone(R.id.comment_item_replay_author_iv, replayComment.isAuthor)
        }
    }
}
