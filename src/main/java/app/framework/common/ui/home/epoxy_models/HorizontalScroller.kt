/*
 * Shows one StoreRecommend as a row of book covers that scrolls sideways, wrapped in a
 * NestedScrollableHost. The init block builds the RecyclerView, its adapter, its horizontal layout
 * and its spacing once. The caller must set recommend and then call refresh, which registers the
 * shared touch listener again and diffs recommend.books into the adapter. A tap goes through
 * HorizontalScrollerItemClickListener, which reads recommend from this view and passes the tapped
 * book's id to listener. release only removes the touch listener.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R
import app.book.model.Book
import app.book.model.StoreRecommend
import image.GlideRequestOptions
import app.ui.view.GridSpacingDecoration
import elritix.io.component.widget.NestedScrollableHost

class HorizontalScroller @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : NestedScrollableHost(context, attrs) {

    val recyclerView = RecyclerView(context, attrs)
    val adapter = Adapter(context)
    /**
     * Lazy, so a single instance exists; refresh and release must remove this same object for the
     * removal to work.
     */
    private val itemTouchListener by lazy { HorizontalScrollerItemClickListener(this) }
    /**
     * Must be set before refresh runs or a tap arrives, otherwise lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recommend: StoreRecommend
    var listener: ((String, StoreRecommend) -> Unit)? = null

    init {
        addView(recyclerView)

        recyclerView.adapter = adapter
        // No item animator, so rows changed by a diff update in place without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                                                         false)
        recyclerView.addItemDecoration(GridSpacingDecoration(
                GridSpacingDecoration.Builder().apply {
                    leftEdge = 20
                    rightEdge = 20
                    topEdge = 12
                    bottomEdge = 0
                    gap = 12
                    innerGap = 0
                }
        ))
        recyclerView.clipToPadding = true
    }

    fun refresh() {
        // Removing before adding keeps one registration across repeated refresh calls, so a tap
        // does not fire the listener twice.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        // The diff callback matches rows by book id and rebinds only those whose compared fields
        // changed.
        adapter.setNewDiffData(HorizontalScrollerDiffCallback(recommend.books), true)
    }

    fun release() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    class Adapter(context: Context) :
            BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_channel_free_book) {
        override fun convert(helper: BaseViewHolder, item: Book) {
            val imageView: ImageView = helper.getView(R.id.item_ranking_book_cover)

            Glide.with(imageView).load(item.cover?.vert).placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover).apply(GlideRequestOptions.defaultOptions())
                    .into(imageView)

            // The tag label's visibility follows whether bookTag has non-blank text, and the label
            // gets that text either way.
            helper.setText(R.id.item_ranking_book_title, item.name).setVisible(
                    R.id.add_on_icon, item.bookTag.isNotBlank()
            ).setText(R.id.add_on_icon, item.bookTag)
        }
    }
}
