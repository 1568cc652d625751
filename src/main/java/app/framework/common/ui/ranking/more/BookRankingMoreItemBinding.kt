/*
 * Builds the ranking row binding for a BookRankingMoreItem by inflating the book row layout and
 * attaching it to that item.
 */
package app.framework.common.ui.ranking.more

import android.content.Context
import android.view.LayoutInflater
import com.storyteller.app.R
import app.ui.binding.RankingItemBookBinding

internal class BookRankingMoreItemBinding(
    private val context: Context,
    private val item: BookRankingMoreItem
): () -> RankingItemBookBinding {

    override fun invoke(): RankingItemBookBinding {
        // Inflating with attachToRoot false returns the row itself, so it must be added by hand
        // before bind.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_list_book, item, false)
        item.addView(view)
        return RankingItemBookBinding.bind(view)
    }
}
