package app.framework.common.ui.home.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isVisible

import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils

import app.search.model.SearchBook
import app.ui.binding.SearchItemBookBinding
import com.bumptech.glide.f_2
import com.storyteller.app.R

import image.GlideRequestOptions

class TagListItem(context: Context) : FrameLayout(context) {

    /**
     * Inflated on first access with attachToRoot false, then added once by hand, so the layout
     * becomes this frame's only child.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_tag_list, this, false)
        addView(view)
        SearchItemBookBinding.bind(view)
    }
    var listener: ((SearchBook) -> Unit)? = null
    var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null
    @JvmField var flItemClick: ((String, String) -> Unit)? = null
    // Epoxy model binds through this setter and reads the field directly.
    fun setFlItemClick(value: ((String, String) -> Unit)?) {
        flItemClick = value
    }

    // Tag views taken off the flow layout, reused on the next bind
    private val recycledViews = ArrayDeque<View>()

    fun logBindingState() {
        binding.root.toString()
        System.identityHashCode(this)
    }

    fun onVisibilityStateChanged(visibilityState: Int) {
        when (visibilityState) {
            0 -> {
                rootView.toString()
            }

            1 -> {
                binding.root.toString()
            }

            2 -> {
                binding.root.toString()
            }

            3 -> {
                binding.root.toString()
            }

            4 -> {
                binding.root.toString()
            }

            // States 5 and 6 tell the listener that the item became visible or hidden
            5 -> {
                // Reads book, so book must be assigned before states 5 or 6 arrive, or the
                // lateinit access throws.
                visibleChangeListener?.invoke(true, book)
                binding.root.toString()
            }

            6 -> {
                visibleChangeListener?.invoke(false, book)
                binding.root.toString()
            }
        }
    }

    lateinit var book: SearchBook

    /**
     * Requires book to be set first, and rebinds every field so a reused item keeps nothing from
     * the previous book.
     */
    fun bindBook() {
        binding.apply {
            // Book name
            searchItemBookName.text = book.name

            // Book description
            searchItemBookDesc.text = book.intro

            // Book score
            bookScore.apply {
                visibility = if (book.bookScore > 0) VISIBLE else View.GONE
                // One decimal in the default locale, so 4.0 shows "4.0" and some locales print
                // "4,0".
                text = String.format("%.1f", book.roundedBookScore)
            }

            // Complete tag
            searchItemBookState.apply {
                // Other statuses get empty text and a transparent background, clearing the label
                // left by an earlier completed book.
                text = if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
                setBackgroundResource(
                    if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent
                )
            }

            // PV
            binding.bookHot.text = book.totalPv
            // Hidden only when the count is exactly "0"; any other string, including "", stays
            // visible.
            binding.bookHot.isVisible = book.totalPv != "0"

            f_2
                .C(searchItemBookCover)
                .load(book.cover?.vert)
                .apply(
                    EpoxyModelUtils.createRequestOptions(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(GlideRequestOptions.crossFade())
                .into(searchItemBookCover)

            // Call button click listener
            setOnClickListener {
                // Reads book at click time, so it passes whichever book was bound last.
                listener?.invoke(book)
            }
            searchItemBookFl.apply {
                if (book.tags.isNotBlank()) {
                    visibility = View.VISIBLE
                    val tabList = book.tags.split(",")
                    val itemsToReuse = recycledViews
                    // Old tag views are queued before removeAllViews so new tags can reuse them
                    // instead of inflating.
                    itemsToReuse.addAll(searchItemBookFl.children)
                    searchItemBookFl.removeAllViews()

                    tabList.forEachIndexed { index, s ->
                        if (s.isBlank() || searchItemBookFl.childCount > 4) return@forEachIndexed
                        // Takes a queued view when one is left; otherwise inflates a new one.
                        val item = itemsToReuse.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(context).inflate(R.layout.item_book_tab_light, this, false) as TextView
                        item.text = s
                        // Reports the book's category name with the clicked tag text.
                        item.setOnClickListener { flItemClick?.invoke(book.className, s) }
                        addView(item)
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /** The state a tag row starts in. */
        const val DEFAULT_STATE = 0
    }
}
