/*
 * Creates BookRankingItem's view binding when its lazy delegate is first read, so the layout is
 * inflated at most once per item.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.storyteller.app.R
import app.ui.binding.BookRankingItemBinding

internal class BookRankingItemBindingLambda(
    private val context: Context,
    private val item: BookRankingItem
) : Function0<BookRankingItemBinding> {
    override fun invoke(): BookRankingItemBinding {
        // Because attachToRoot is false, the item only supplies layout params here, and the next
        // line adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_ranking_book, item, false)
        item.addView(view)
        return BookRankingItemBinding.bind(view)
    }
}
