/*
 * Binds one BookReward per row of the gift wall list. It loads the sender's avatar with a
 * placeholder and an error image, shows the name and a formatted send time, and renders the prize
 * description as rich text.
 */
package app.framework.common.ui.gift.giftwall

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import group.deny.app.util.RichTextParser
import app.book.model.BookReward
import util.TimeFormatter

class GiftWallAdapter : BaseQuickAdapter<BookReward, BaseViewHolder>(R.layout.item_giftwall_detail) {
    override fun convert(helper: BaseViewHolder, bookReward: BookReward) {
        Glide.with(mContext)
            .load(bookReward.avatarUrl)
            .apply(EpoxyModelUtils.createRequestOptions(R.drawable.img_user).error(R.drawable.img_user))
            .into(helper.getView(R.id.user_head) as ImageView)
        helper.setText(R.id.user_name, bookReward.name)
        // costTime is multiplied by 1000 before formatting, so it is taken as seconds and passed
        // on as milliseconds; 90 becomes 90000.
        helper.setText(R.id.reward_time, TimeFormatter.formatTime(mContext, bookReward.costTime * 1000L))
        //处理富文本
        val rp = RichTextParser(bookReward.prizeDesc)
        // parse() runs before buildSpannable below, which builds its spans from the parsed result.
        rp.parse()
        val tv = helper.getView(R.id.reward_desc) as TextView
        // Lets clickable spans produced by the parser respond to taps; without it, links in the
        // description would show but do nothing.
        tv.movementMethod = LinkMovementMethod.getInstance()

        tv.text = rp.buildSpannable(mContext)
    }

}
