/*
 * Epoxy model for a prize row: bind loads prize.icon into ivPrizeIcon through Glide and shows a
 * gray placeholder while the image loads.
 */
package app.framework.common.ui.rewards.dialog

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.PrizeBinding
import app.book.model.PrizeItem

internal abstract class PrizeViewItem : ViewBindingEpoxyModelWithHolder<PrizeBinding>() {

    /**
     * Must be assigned before the model binds, because bind reads it directly.
     */
    public lateinit var prize: PrizeItem

    override fun PrizeBinding.bind() {
        Glide.with(ivPrizeIcon).load(prize.icon)
            .placeholder(R.drawable.placeholder_gray)
            .into(ivPrizeIcon)
    }
}
