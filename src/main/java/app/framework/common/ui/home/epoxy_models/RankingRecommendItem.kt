/*
 * Shows a ranked list of books in a grid of up to three rows that scrolls sideways, with cards
 * snapping to the start edge. The caller sets recommend and then calls refresh, which sizes the
 * grid to the book count, registers the touch listener again and diffs the books in with
 * RankingRecommendDiffCallback, so rank changes rebind their rows. Each card shows a cover, a
 * title, an optional score, a total view count and a 1-based rank badge. A tap goes through
 * RankingRecommendItemClickListener to listener, and release removes the touch listener.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.Book
import app.book.model.StoreRecommend
import image.GlideRequestOptions
import app.ui.view.GridSpacingDecoration
import snap.EdgeSnapHelper
import elritix.io.component.widget.NestedScrollableHost
import kotlin.math.min

class RankingRecommendItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : NestedScrollableHost(context, attrs) {
    val recyclerView = RecyclerView(context, attrs)
    val adapter = Adapter(context)
    private val itemTouchListener by lazy { RankingRecommendItemClickListener(this) }
    var listener: ((String, StoreRecommend) -> Unit)? = null
    /**
     * Must be set before refresh or any tap; both read its books list.
     */
    lateinit var recommend: StoreRecommend

    init {
        addView(recyclerView)

        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(GridSpacingDecoration(
                GridSpacingDecoration.Builder().apply {
                    leftEdge = 20
                    rightEdge = 20
                    topEdge = 12
                    bottomEdge = 0
                    gap = 20
                    innerGap = 16
                }
        ))
        recyclerView.clipToPadding = true

        // After a fling, the snap helper lines up the first visible column with the start edge.
        EdgeSnapHelper(Gravity.START).attachToRecyclerView(recyclerView)

    }

    fun refresh() {
        // Up to three rows, fewer when the list is shorter
        recyclerView.layoutManager = GridLayoutManager(context, min(3, recommend.books.size),
                                                       RecyclerView.HORIZONTAL, false)
        // Removing before adding keeps one registration when refresh is called more than once.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        adapter.setNewDiffData(RankingRecommendDiffCallback(recommend.books), true)
    }

    fun release() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    /**
     * context is kept as a property so convert can resolve the score text colour.
     */
    class Adapter(val context: Context) :
            BaseQuickAdapter<Book, BaseViewHolder>(R.layout.home_trending_item_book) {

        override fun convert(helper: BaseViewHolder, item: Book) {
            val imageView: ImageView = helper.getView(R.id.item_book_iv)

            Glide.with(imageView).load(item.cover?.vert).placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover).apply(GlideRequestOptions.defaultOptions())
                    .into(imageView)

            helper.setText(R.id.item_book_title, item.name)

                    .setVisible(R.id.item_book_score, item.score > 0)
                    .setText(R.id.item_book_score, String.format("%.1f", item.roundedScore))
                    .setText(R.id.tv_total_pv, item.totalPv)
                    .setGone(R.id.tv_total_pv, item.totalPv != "0")

                    .setText(R.id.item_book_rank, (helper.bindingAdapterPosition + 1).toString())
                    .setBackgroundRes(
                            R.id.item_book_rank, when (helper.bindingAdapterPosition) {
                        0 -> R.drawable.ic_search_recommend_subscript_one
                        1 -> R.drawable.ic_search_recommend_subscript_two
                        2 -> R.drawable.ic_search_recommend_subscript_three
                        else -> R.drawable.ic_search_recommend_subscript_other
                    }
                    ).setTextColor(
                    R.id.item_book_score, ContextCompat.getColor(context, R.color.white)
            )

        }
    }
}
