/*
 * A frame view holding a ranked book plus optional click and visibility callbacks, with its row
 * layout inflated lazily.
 */
package app.framework.common.ui.ranking.more

import android.content.Context
import android.widget.FrameLayout
import app.book.model.RankBook

class BookRankingMoreItem protected constructor(context: Context) : FrameLayout(context) {
    lateinit var book: RankBook
    var listener: (() -> Unit)? = null
    var visibleChangeListener: ((Boolean) -> Unit)? = null
    /**
     * The first read of binding inflates the row layout and adds it as a child of this frame.
     */
    private val binding by lazy { BookRankingMoreItemBinding(context, this).invoke() }
}
