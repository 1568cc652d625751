/*
 * A FrameLayout header row that holds a Placeholder and a listener receiving it. Its binding is
 * inflated by RankingTitleItemBindingLambda when first read.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.widget.FrameLayout
import app.ui.binding.RankingItemTitleBinding
import app.book.model.Placeholder

class RankingTitleItem protected constructor(context: Context) : FrameLayout(context) {
    private val binding: RankingItemTitleBinding by lazy(RankingTitleItemBindingLambda(context, this))

    lateinit var topRanking: Placeholder

    var listener: ((Placeholder) -> Unit)? = null

}
