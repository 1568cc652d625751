/*
 * Shows a StoreRecommend's books as a horizontally scrolling, ranked grid inside a nested-scroll
 * host, and reports taps with the tapped book's id. The caller sets recommend, optionally sets
 * listener, then calls refresh(). refresh() sizes the grid, re-registers the shared touch listener
 * and diffs the new books into the adapter. The adapter binds each cell by its position, and the
 * click listener maps a tapped position straight back into recommend.books, so the adapter list
 * and recommend.books must stay in the same order.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import app.ui.view.GridSpacingDecoration
import snap.EdgeSnapHelper
import image.GlideRequestOptions
import kotlin.math.min
import app.book.model.Book
import app.book.model.StoreRecommend
import elritix.io.component.widget.NestedScrollableHost

class RankingRecommendThreePlusNItem(context: Context, attrs: AttributeSet?) :
    NestedScrollableHost(context, attrs) {
    private val recyclerView = RecyclerView(context, attrs).also {
        addView(it)
        it.adapter = Adapter(context)
        it.itemAnimator = null // 禁止动画
        it.addItemDecoration(
            GridSpacingDecoration(
                GridSpacingDecoration.Builder().apply {
                    leftEdge = 20
                    rightEdge = 20
                    topEdge = 12
                    bottomEdge = 0
                    gap = 20
                    innerGap = 16
                }
            )
        )
        it.clipToPadding = true
        EdgeSnapHelper(Gravity.START).attachToRecyclerView(it)
    }

    private val adapter: Adapter
        get() = recyclerView.adapter as Adapter

    lateinit var recommend: StoreRecommend

    var listener: ((String, StoreRecommend) -> Unit)? = null
    /**
     * Lazy, so one instance is reused; this lets refresh() and removeItemTouchListener() remove
     * exactly the listener that was added.
     */
    private val itemTouchListener by lazy { ItemClickListener(this) }
    fun refresh() {
        // In a horizontal grid the span count is the number of rows, capped at three: 2 books give
        // 2 rows, and 7 books give 3 rows filled column by column.
        recyclerView.layoutManager = GridLayoutManager(context, min(3, recommend.books.size), RecyclerView.HORIZONTAL, false)
        // Removing before adding keeps refresh() idempotent; without it, each extra refresh would
        // register the listener again and one tap would invoke listener several times.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        adapter.setNewDiffData(RecommendDiffCallback(recommend.books), true)
    }

    /**
     * Detaches tap handling until the next refresh(), which adds it back.
     */
    fun removeItemTouchListener() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    private class RecommendDiffCallback(newList: List<Book>) : BaseQuickDiffCallback<Book>(newList) {
        override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
            // Position is part of identity, so a book that changes rank counts as removed and
            // re-inserted rather than moved. indexOf uses equals, so with duplicate books it finds
            // the first match.
            return oldItem.id == newItem.id && oldList.indexOf(oldItem) == newList.indexOf(newItem)
        }

        /**
         * The position check repeats here so that a shifted book is rebound and its rank badge
         * stays correct.
         */
        override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.name == newItem.name &&
                    oldItem.subclassName == newItem.subclassName &&
                    oldItem.authorName == newItem.authorName &&
                    oldItem.cover?.vert == newItem.cover?.vert &&
                    oldItem.score == newItem.score &&
                    oldList.indexOf(oldItem) == newList.indexOf(newItem) &&
                    oldItem.totalPv == newItem.totalPv
        }
    }

    private class Adapter(context: Context?) : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.home_trending_item_book) {
        override fun convert(holder: BaseViewHolder, book: Book) {
            val ivCover = holder.getView<ImageView>(R.id.item_book_iv)
            f_2.C(ivCover).load(book.cover?.vert)
                .placeholder(R.drawable.place_holder_cover)
                .error(R.drawable.default_cover)
                .transition(GlideRequestOptions.crossFade())
                .into(ivCover)
            // Score text has one decimal, for example a roundedScore of 8.46 gives "8.5". The
            // score and page-view views are toggled by score > 0 and totalPv != "0".
            holder.setText(R.id.item_book_title, book.name)
                // 评分
                .setGone(R.id.item_book_score, book.score > 0)
                .setText(R.id.item_book_score, "%.1f".format(book.roundedScore))
                // PV
                .setText(R.id.tv_total_pv, book.totalPv)
                .setGone(R.id.tv_total_pv, book.totalPv != "0")
                // 排名
                .setText(R.id.item_book_rank, "${holder.bindingAdapterPosition + 1}")
                .setBackgroundRes(
                    R.id.item_book_rank,
                    when (holder.bindingAdapterPosition) {
                        0 -> R.drawable.ic_search_recommend_subscript_one
                        1 -> R.drawable.ic_search_recommend_subscript_two
                        2 -> R.drawable.ic_search_recommend_subscript_three
                        else -> R.drawable.ic_search_recommend_subscript_other
                    }
                )
        }
    }

    private class ItemClickListener(private val owner: RankingRecommendThreePlusNItem) : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            // The position indexes recommend.books directly, and the book id is passed on as a
            // string together with the whole recommend.
            owner.listener?.invoke(owner.recommend.books[position].id.toString(), owner.recommend)
        }
    }
}
