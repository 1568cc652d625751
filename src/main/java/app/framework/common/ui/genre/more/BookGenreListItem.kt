/*
 * Row view for one search-result book in a genre list. bind fills in the cover, name, intro,
 * score, completion badge and view count, plus up to five tag labels, and then installs click
 * handlers. Tag TextViews are parked in a deque between binds so that rebinding reuses them
 * instead of inflating new ones. handleEvent forwards visibility codes to visibleChangeListener.
 */
package app.framework.common.ui.genre.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.bookdetail.BookDetailClickListener
import app.framework.common.ui.bookdetail.CloseClickListener as OnClickDispatcher
import com.bumptech.glide.f_2
import com.storyteller.app.R
import app.ui.binding.GenreItemBookBinding
import image.GlideRequestOptions
import app.search.model.SearchBook

class BookGenreListItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Must be set before bind or handleEvent codes 5 and 6, or the lateinit read throws.
     */
    lateinit var book: SearchBook

    @JvmField
    var listener: ((SearchBook) -> Unit)? = null
    // The Epoxy model binds through this setter; the merged click handlers read the field.
    fun setListener(value: ((SearchBook) -> Unit)?) {
        listener = value
    }

    @JvmField
    var flItemClick: ((String, String) -> Unit)? = null
    // The Epoxy model binds through this setter; the merged click handlers read the field.
    fun setFlItemClick(value: ((String, String) -> Unit)?) {
        flItemClick = value
    }

    var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null

    private val binding by lazy {
        GenreItemBookBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_genre_book, this, false)
                .also(::addView)
        )
    }

    /**
     * Holds tag labels taken out of the flow. Any that a bind does not reuse stay queued for later
     * binds.
     */
    private val recycledViews = ArrayDeque<View>()

    fun bind() {
        c0_2.g(
            f_2.C(binding.bookCover),
            book.cover?.vert ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .apply(GlideRequestOptions.defaultOptions())
            .into(binding.bookCover)
        binding.bookName.text = book.name
        binding.bookDesc.text = book.intro.trim()
        // The score is hidden when bookScore is zero or below, but its text is always set. It uses
        // one decimal in the default locale, so 8 is shown as "8.0".
        binding.bookScore.visibility = if (book.bookScore > 0) View.VISIBLE else View.GONE
        binding.bookScore.text = "%.1f".format(book.roundedBookScore)
        // Status 2 gets the completed label and a filled background. Any other status clears both,
        // so a reused view never shows a stale badge.
        binding.bookState.text =
            if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
        binding.bookState.setBackgroundResource(
            if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else
                android.R.color.transparent
        )
        binding.totalPv.text = book.totalPv
        // The view count is shown only when it is neither blank nor the literal "0".
        binding.totalPv.visibility = if (book.totalPv.isNotBlank()
            && book.totalPv != "0"
        ) View.VISIBLE else View.GONE
        binding.bookFlow.let { flow ->
            if (book.tags.isNotBlank()) {
                flow.visibility = View.VISIBLE
                val tags = book.tags.split(",")
                // Keep the current tag views for reuse before clearing the layout
                recycledViews.addAll(flow.children)
                flow.removeAllViews()
                tags.withIndex()
                    .forEach {
                        // The count is checked before adding, so labels are added while childCount
                        // is 0 through 4, which allows at most five. Blank tags are skipped, so
                        // "a,,b" yields two labels.
                        if (it.value.isNotBlank() && flow.childCount <= 4) {
                            // Takes a parked label when one exists and otherwise inflates a new
                            // one without attaching it, because addView below attaches it.
                            var label = recycledViews.removeFirstOrNull() as TextView?
                            if (label == null) {
                                label =
                                    LayoutInflater.from(context)
                                        .inflate(R.layout.item_book_tab_light, flow, false)
                                        as TextView
                            }
                            label.text = it.value
                            label.setOnClickListener(
                                BookDetailClickListener(
                                    this@BookGenreListItem,
                                    it.value, 1
                                )
                            )
                            flow.addView(label)
                        }
                    }
            } else {
                // When hidden, the flow keeps its old children. They move into the deque only on
                // the next bind that has tags.
                flow.visibility = View.GONE
            }
        }
        setOnClickListener(OnClickDispatcher(this, 8))
    }

    // Only builds the view descriptions; nothing is reported.
    fun logState() {
        binding.root.toString()
        System.identityHashCode(this)
    }

    /**
     * Only codes 5 and 6 have an observable effect: 5 reports the book to visibleChangeListener as
     * visible, and 6 reports it as not visible. The other codes only build a description of a
     * view.
     */
    fun handleEvent(evt: Int) {
        when (evt) {
            0 -> rootView.toString()
            1 -> binding.root.toString()
            2 -> binding.root.toString()
            3 -> binding.root.toString()
            4 -> binding.root.toString()
            5 -> {
                visibleChangeListener?.invoke(true, book)
                binding.root.toString()
            }

            6 -> {
                visibleChangeListener?.invoke(false, book)
                binding.root.toString()
            }
        }
        return
    }

    companion object {
        const val DEFAULT_POS = 0
    }
}
