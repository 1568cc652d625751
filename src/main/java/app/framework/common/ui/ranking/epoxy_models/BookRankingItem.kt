/*
 * A FrameLayout row that holds a ranked book and its Placeholder, plus a click listener and a
 * visibility listener. Its binding is inflated through BookRankingItemBindingLambda when first
 * read.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.widget.FrameLayout
import app.ui.binding.BookRankingItemBinding
import app.book.model.Placeholder
import app.book.model.RankBook

class BookRankingItem protected constructor(context: Context) : FrameLayout(context) {
    private val binding: BookRankingItemBinding by lazy(BookRankingItemBindingLambda(context, this))

    lateinit var book: RankBook

    lateinit var topRanking: Placeholder

    var listener: ((RankBook, Placeholder) -> Unit)? = null

    var visibleChangeListener: ((isVisible: Boolean, RankBook, Placeholder) -> Unit)? = null

}
