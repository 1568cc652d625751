/*
 * Binds each Comment to a list row: the avatar, like count and icon, name, time, content, top and
 * author tags, and VIP badges. Taps on the like count and the more button are registered as child
 * clicks, so the adapter's item child click listener receives them.
 */
package app.framework.common.ui.reader.dialog.comment

import android.text.Html
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import comment.Comment
import de.hdodenhof.circleimageview.CircleImageView
import util.TimeFormatter
import app.ui.DimenUtils

/**
 * [Comment] 的适配器
 */
class CommentsListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_comment_layout) {

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val avatar = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        // The avatar is loaded from userAvatar, and img_user is also shown when the load fails.
        com.bumptech.glide.f_2.B(mContext)
            .load(comment.userAvatar)
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
            .into(avatar)
        val like = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A voted comment shows at least 1 like, so isVoted with voteNum 0 gives 1. Unvoted
        // comments show voteNum unchanged.
        val likeNum = if (comment.isVoted) {
            if (comment.voteNum < 1) {
                1
            } else {
                comment.voteNum
            }
        } else {
            comment.voteNum
        }
        val likeDrawable = ContextCompat.getDrawable(
            mContext,
            if (comment.isVoted) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
        )
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, uses the drawable's existing bounds.
        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
        like.setCompoundDrawables(likeDrawable, null, null, null)
        // There is no gap between the icon and the number when likeNum is 0 or less, because the
        // number text is empty then.
        like.compoundDrawablePadding = if (likeNum <= 0) {
            0
        } else {
            DimenUtils.dpToPx(2f).toInt()
        }
        like.isSelected = comment.isVoted

        // commentTimeSeconds is scaled to milliseconds for TimeFormatter. Here setGone shows a
        // view when its flag is true, so the top tag appears only when top is 1 and the author tag
        // only when isAuthor is set.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                TimeFormatter.format(mContext, comment.commentTimeSeconds * 1000L)
            )
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(R.id.comment_item_like_num, if (likeNum <= 0) "" else "$likeNum")
            .setGone(R.id.comment_item_author, comment.isAuthor)
        // Only VIP level 3 with type 2 or 4 shows the avatar badge and user_level_iv, each type
        // with its own pair of images. Every other case makes the avatar badge invisible and
        // removes user_level_iv.
        if (comment.userVipLevel == 3) {
            when (comment.userVipType) {
                2 -> helper.setVisible(R.id.comment_item_avatar_level, true)
                    .setGone(R.id.user_level_iv, true)
                    .setImageResource(
                        R.id.comment_item_avatar_level,
                        R.drawable.ic_mine_vip_monthly
                    )
                    .setImageResource(R.id.user_level_iv, R.drawable.icon_user_level_month)
                4 -> helper.setVisible(R.id.comment_item_avatar_level, true)
                    .setGone(R.id.user_level_iv, true)
                    .setImageResource(
                        R.id.comment_item_avatar_level,
                        R.drawable.ic_mine_vip_yearly
                    )
                    .setImageResource(R.id.user_level_iv, R.drawable.ic_vip_inactive)
                else -> helper.setVisible(R.id.comment_item_avatar_level, false)
                    .setGone(R.id.user_level_iv, false)
            }
        } else {
            helper.setVisible(R.id.comment_item_avatar_level, false)
                .setGone(R.id.user_level_iv, false)
        }
    }
}
