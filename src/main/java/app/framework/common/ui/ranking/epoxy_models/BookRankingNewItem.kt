/*
 * Shows one ranked book. bindData fills the cover, title, category, rank badge, view count and up
 * to three tag chips from book and realPos, and it wires clicks to the listeners. book is
 * lateinit, so it must be set before bindData runs. Tag TextViews pass between binds through
 * recycledViews, so a rebind reuses existing chips and inflates only when the queue runs empty.
 */
package app.framework.common.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.c0_2
import com.bumptech.glide.Glide
import com.storyteller.app.R
import app.ui.binding.BookRankingNewItemBinding
import image.GlideRequestOptions
import app.book.model.RankBook

class BookRankingNewItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: BookRankingNewItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.ranking_item_book, this, false)
        addView(view)
        BookRankingNewItemBinding.bind(view)
    }

    /**
     * Holds the tag chips taken out of bookFlow at the start of each bind. New chips are taken
     * from its front, and inflation happens only when it is empty.
     */
    private val recycledViews = ArrayDeque<View>()

    lateinit var book: RankBook
    /**
     * Zero-based rank position. It drives both the number shown, which is realPos + 1, and the
     * badge choice below.
     */
    @JvmField var realPos = DEFAULT_INDEX
    var listener: ((book: RankBook, rank: Int) -> Unit)? = null

    @JvmField var visibleChangeListener: ((id: String, isVisible: Boolean, page: Int) -> Unit)? = null

    @JvmField var mFlItemClick: ((tag: String) -> Unit)? = null

    /** Setters for the generated model, which sets these two listeners through them. */
    fun setVisibleChangeListener(listener: ((id: String, isVisible: Boolean, page: Int) -> Unit)?) {
        visibleChangeListener = listener
    }

    fun setMFlItemClick(listener: ((tag: String) -> Unit)?) {
        mFlItemClick = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun bindData() {
        c0_2.g(Glide.with(binding.bookCover), book.bookCover?.vert, R.drawable.default_cover, R.drawable.place_holder_cover)
            .transition(GlideRequestOptions.crossFade())
            .into(binding.bookCover)

        binding.bookTitle.text = book.name
        binding.bookSort.text = book.subCategory
        // realPos is zero-based and the shown rank is one-based, so position 0 displays "1".
        binding.rank.text = "${realPos + 1}"
        binding.totalPv.text = book.totalPv
        // The count is hidden only when it equals the string "0"; any other text stays visible.
        binding.totalPv.visibility = if (book.totalPv != "0") VISIBLE else GONE

        // Positions 0 to 2 get their own top-three badges. For example, realPos 5 shows "6" on the
        // generic badge.
        when (realPos) {
            0 -> binding.rank.setBackgroundResource(R.drawable.ic_search_recommend_subscript_one)
            1 -> binding.rank.setBackgroundResource(R.drawable.ic_search_recommend_subscript_two)
            2 -> binding.rank.setBackgroundResource(R.drawable.ic_search_recommend_subscript_three)
            else -> binding.rank.setBackgroundResource(R.drawable.ic_search_recommend_subscript_other)
        }

        if (book.bookTags.isNotBlank()) {
            binding.bookFlow.apply {
                visibility = View.VISIBLE

                // 分割
                val tags = book.bookTags.split(",")

                // 将现有的 view 添加入 recycledViews
                recycledViews.addAll(children)
                // 删除已存在的 view
                removeAllViews()

                // The childCount check runs before each add, so it allows adds at counts 0, 1 and
                // 2. That caps the chips at three, and every later non-blank tag is skipped.
                tags.forEachIndexed { _, tag ->
                    if (tag.isBlank() || childCount > 2) return@forEachIndexed

                    // 如果复用队列空则创建新的
                    val view: TextView =
                        recycledViews.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(context)
                                .inflate(R.layout.item_book_tab_light, this, false) as TextView
                    view.text = tag

                    // Each chip sends its own tag text. mFlItemClick is read at click time, so a
                    // listener set after bindData is still called.
                    view.setOnClickListener {
                        mFlItemClick?.invoke(tag)
                    }
                    addView(view)
                }
            }
        } else {
            binding.bookFlow.visibility = GONE
        }

        // The click passes the zero-based realPos, not the one-based rank that is displayed.
        setOnClickListener {
            listener?.invoke(book, realPos)
        }
    }
}
