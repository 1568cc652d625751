/*
 * Row view for a book in a home "more" list. Its layout is inflated lazily on the first read of
 * binding and attached to this FrameLayout. bindBookToViews then fills the cover, texts, score,
 * tag chips and status badge from book. Callers must assign book before calling bindBookToViews,
 * since it is lateinit and read there. Category tag TextViews are kept in an internal deque and
 * reused across binds. Click and visibility callbacks are plain fields with explicit setters used
 * by Epoxy.
 */
package app.framework.common.ui.home.more

import androidx.recyclerview.widget.c0_2
import image.GlideRequestOptions
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.home.ItemSensorData
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.HomeMoreBookItemBinding
import app.book.model.Book

class BookMoreListItem(context: Context) : FrameLayout(context, null, 0) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var book: Book
    lateinit var sensorData: ItemSensorData
    /**
     * Holds tag views removed from the category container, so the next bind reuses them instead of
     * inflating new ones.
     */
    private val viewPool = ArrayDeque<View>()
    @JvmField var mFlItemClick: ((String) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setMFlItemClick(value: ((String) -> Unit)?) {
        mFlItemClick = value
    }

    /**
     * Inflated with attachToRoot false and then added explicitly, so the first access of binding
     * also places the layout inside this view.
     */
    private val binding: HomeMoreBookItemBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_more_book, this, false).also { view ->
            addView(view)
        }.let { HomeMoreBookItemBinding.bind(it) }
    }

    fun bindBookToViews() {
        // Uses the cover's vert URL, or an empty string when cover or vert is null.
        c0_2.g(f_2.C(binding.homeItemBookCover), book.cover?.vert ?: "", R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade())
            .into(binding.homeItemBookCover)

        binding.homeItemBookName.text = book.name
        binding.homeItemBookDesc.text = book.intro.trim()
        binding.homeItemBookScore.text = String.format("%.1f", book.roundedScore)
        // The formatted score is set first, then hidden for zero or negative values. For example,
        // score 0f gives GONE.
        binding.homeItemBookScore.visibility = if (book.score <= 0f) View.GONE else View.VISIBLE
        binding.bookAddText.text = book.bookTag
        binding.bookAddText.visibility = if (book.bookTag.isNotEmpty()) View.VISIBLE else View.GONE
        // Both branches set the text and the background, so a status other than 2 clears any badge
        // left from a previous book.
        binding.searchItemBookState.text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.searchItemBookState.setBackgroundResource(if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent)
        binding.tvTotalPv.text = book.totalPv
        // Only the exact string "0" hides the count.
        binding.tvTotalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.GONE

        if (book.tags.isNotBlank()) {
            binding.homeItemBookCategory.visibility = View.VISIBLE
            // A value like "a,,b" yields a blank entry, which the loop below skips.
            val tags = book.tags.split(",")
            //初始化tag
            binding.homeItemBookCategory.apply {
                // Previous children go into the pool before removal, so every tag view from the
                // last bind can be reused.
                viewPool.addAll(this.children)
                removeAllViews()
                // A tag is added only when it is non-blank and childCount is at most 3. This
                // allows up to four tags: six tags show only the first four non-blank ones.
                tags.forEachIndexed { _, tagStr ->
                    if (tagStr.isNotBlank() && childCount <= 3) {
                        // A pooled view is taken first, and a new one is inflated only when the
                        // pool is empty.
                        val tvTag = viewPool.removeFirstOrNull() as TextView? ?: LayoutInflater.from(this@BookMoreListItem.context).inflate(R.layout.item_book_tab_light, this, false) as TextView
                        tvTag.text = tagStr
                        tvTag.setOnClickListener(MoreItemClickListener(this@BookMoreListItem, tagStr, 0))
                        addView(tvTag)
                    }
                }
            }
        } else binding.homeItemBookCategory.visibility = View.GONE

        binding.root.setOnClickListener(BookDetailMultiClickListener(this, 10))
    }

    var listener: ((book: Book, sensorData: ItemSensorData) -> Unit)? = null //点击item事件
    @JvmField var visibleChangeListener: ((Boolean, Book, ItemSensorData) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setVisibleChangeListener(value: ((Boolean, Book, ItemSensorData) -> Unit)?) {
        visibleChangeListener = value
    }
}
