/*
 * Builds RankingTitleItem's lazy binding by inflating item_ranking_title, adding the view to the
 * item and binding it, so the layout is created at most once per item.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.storyteller.app.R
import app.ui.binding.RankingItemTitleBinding

internal class RankingTitleItemBindingLambda(
    private val context: Context,
    private val item: RankingTitleItem
) : Function0<RankingItemTitleBinding> {
    override fun invoke(): RankingItemTitleBinding {
        // Because attachToRoot is false, the item's layout params are applied, but the view is
        // attached by the next line rather than by inflate.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_title, item, false)
        item.addView(view)
        return RankingItemTitleBinding.bind(view)
    }
}
