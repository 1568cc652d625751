/*
 * Binds each Comment to a chat-style floating row, and when a payload of 1 arrives it refreshes
 * only the like state. A full bind picks the arrow side by comparing userId with AppState.count,
 * loads the avatar, works out the like count, icon and color, and formats the comment's age as
 * relative English text. The two like drawables are created once per adapter and reused for every
 * row. convertPayloads repeats the like part of convert so that a like change does not need a full
 * rebind.
 */
package app.framework.common.ui.reader.dialog.comment

import android.graphics.Color
import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import comment.Comment
import de.hdodenhof.circleimageview.CircleImageView
import app.state.AppState
import app.ui.DimenUtils

/**
 * [Comment] 的适配器
 */
class CommentsListFloatAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_float_layout) {

    /**
     * Lazy, so the context is read on first use during binding rather than when the adapter is
     * built.
     */
    private val voteLike by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ic_comment_liked)
    }
    private val voteUnLike by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ic_comment_unlike)
    }

    override fun convert(
        helper: BaseViewHolder,
        comment: Comment
    ) {
        // The row root and the comment bubble are child-click targets, in addition to the like
        // count and the more button bound below.
        helper.addOnClickListener(R.id.comment_root)
        helper.addOnClickListener(R.id.comment_item_comment)
        val avatar = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        // Exactly one arrow shows: the left one for other users' comments, and the right one when
        // userId equals AppState.count.
        helper
            .setBackgroundRes(R.id.comment_item_comment, R.drawable.bg_solid_2b2b2d_10)
            .setGone(R.id.comment_item_left_arrow, comment.userId != AppState.count)
            .setGone(R.id.comment_item_right_arrow, comment.userId == AppState.count)

        // The avatar comes from userAvatar, with img_user also used when the load fails.
        com.bumptech.glide.f_2.B(mContext)
            .load(comment.userAvatar)
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
            .into(avatar)
        val like = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A voted comment shows at least 1, so isVoted with voteNum 0 gives 1.
        val likeNum = if (comment.isVoted) {
            if (comment.voteNum < 1) {
                1
            } else {
                comment.voteNum
            }
        } else {
            comment.voteNum
        }
        val likeDrawable = if (comment.isVoted) voteLike else voteUnLike
        // The shared drawable's bounds are reset before each use, since setCompoundDrawables does
        // not measure it.
        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
        like.setCompoundDrawables(likeDrawable, null, null, null)
        like.compoundDrawablePadding = if (likeNum <= 0) {
            0
        } else {
            DimenUtils.dpToPx(2f).toInt()
        }

        val timeFormat = fun(): String {
            // delta is the comment's age in whole seconds. commentTimeSeconds is scaled to
            // milliseconds to match currentTimeMillis.
            val delta = (System.currentTimeMillis() - (comment.commentTimeSeconds * 1000L)) / 1000
            // Branches go from the smallest unit up, each using integer division. So 30 s reads
            // Latest, 7200 s gives 2 hours ago, 14 days gives 2 weeks ago, 60 days gives 2 months
            // ago, and 800 days, which is 26 thirty-day months, gives 2 years ago.
            return when {
                delta < 60 -> "Latest"
                delta / 60 < 60 -> "${delta / 60} minutes ago"
                delta / 3600 < 24 -> "${delta / 3600} hours ago"
                delta / 3600 / 24 < 7 -> "${delta / 3600 / 24} days ago"
                delta / 3600 / 24 < 30 -> "${delta / 3600 / 24 / 7} weeks ago"
                (delta / 3600 / 24 / 30) < 12 -> "${delta / 3600 / 24 / 30} months ago"
                else -> "${delta / 3600 / 24 / 30 / 12} years ago"
            }
        }

        // Voted counts are drawn in #3265BB and others in #A3A1A6, the same colors convertPayloads
        // uses.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(R.id.comment_item_time, timeFormat())
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else "$likeNum")
            .setTextColor(R.id.comment_item_like_num, Color.parseColor(if (comment.isVoted) "#3265BB" else "#A3A1A6"))
    }

    /**
     * Only the Int payload 1 is handled, and only when item is non-null. It redoes the like count,
     * icon, padding and color exactly as convert does and leaves the rest of the row as it was.
     * Other payloads are ignored.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: Comment?, payloads: MutableList<Any?>) {
        payloads.forEach {
            if (it is Int) {
                if (it == 1) {
                    item?.let { comment ->
                        val like = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
                        val likeNum = if (comment.isVoted) {
                            if (comment.voteNum < 1) {
                                1
                            } else {
                                comment.voteNum
                            }
                        } else {
                            comment.voteNum
                        }
                        val likeDrawable = if (comment.isVoted) voteLike else voteUnLike
                        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
                        like.setCompoundDrawables(likeDrawable, null, null, null)
                        like.compoundDrawablePadding = if (likeNum <= 0) {
                            0
                        } else {
                            DimenUtils.dpToPx(2f).toInt()
                        }
                        helper.setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else "$likeNum")
                            .setTextColor(
                                R.id.comment_item_like_num,
                                Color.parseColor(if (comment.isVoted) "#3265BB" else "#A3A1A6")
                            )
                    }
                }
            }
        }
    }
}
