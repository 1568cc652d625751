/*
 * Binds each ranking tab in a vertical tab list and styles the tab at selectedPosition apart from
 * the rest. The selected tab gets the select text color, a rounded background and its active icon
 * URL. selectedPosition is only read during binding. Whoever changes it must also get the old and
 * new rows rebound, or both keep their previous look.
 */
package app.framework.common.ui.ranking.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import com.elritix.domain.model.RankingTab
import image.GlideRequestOptions
import app.shape.DimenUtil

class RankingTabAdapter :
    BaseQuickAdapter<RankingTab, BaseViewHolder>(R.layout.ranking_item_left_tab, ArrayList()) {

    /**
     * Zero-based adapter position of the selected tab, compared with bindingAdapterPosition in
     * convert; the default of 0 selects the first tab.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: RankingTab) {
        // Only the first row gets 2dp of top padding. The else branch resets the top padding to
        // zero, so a recycled first-row view does not carry the extra padding onto other rows.
        if (helper.bindingAdapterPosition == 0) {
            helper.itemView.setPadding(
                DimenUtil.dp(4),
                DimenUtil.dp(2),
                DimenUtil.dp(4),
                DimenUtil.dp(0)
            )
        } else {
            helper.itemView.setPadding(
                DimenUtil.dp(4),
                DimenUtil.dp(0),
                DimenUtil.dp(4),
                DimenUtil.dp(0)
            )
        }

        helper.setText(R.id.ranking_item_tab_tv, item.rankTypeTitle)
            .setTextColor(
                R.id.ranking_item_tab_tv, if (selectedPosition == helper.bindingAdapterPosition) {
                    ContextCompat.getColor(mContext, R.color.color_rank_tab_select_text)
                } else {
                    ContextCompat.getColor(mContext, R.color.color_9A9A9A)
                }
            )
            .itemView.setBackgroundResource(
                if (selectedPosition == helper.bindingAdapterPosition) {
                    R.drawable.bg_solid_fff_left30
                } else {
                    R.color.transparent
                }
            )
        // If the icon fails to load, a flat color matching the row state is shown instead:
        // color_F7F7FB when selected, white otherwise.
        Glide.with(mContext)
            .load(if (selectedPosition == helper.bindingAdapterPosition) item.iconUrlActive else item.iconUrl)
            .error(if (selectedPosition == helper.bindingAdapterPosition) R.color.color_F7F7FB else R.color.white)
            .transition(GlideRequestOptions.crossFade())
            .into(helper.getView<ImageView>(R.id.ranking_item_tab_iv))
    }
}
