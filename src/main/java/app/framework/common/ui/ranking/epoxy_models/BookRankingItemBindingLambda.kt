package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.storyteller.app.R
import app.ui.binding.RankingBookItemBinding2

internal class BookRankingItemBindingLambda(
    private val context: Context,
    private val item: BookRankingItem
) : Function0<RankingBookItemBinding2> {
    override fun invoke(): RankingBookItemBinding2 {
        // The view is inflated against the item so it gets layout params, but it is not attached.
        // It is added by hand before binding, and each call adds another child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_book, item, false)
        item.addView(view)
        return RankingBookItemBinding2.bind(view)
    }
}
