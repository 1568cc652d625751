/*
 * Book detail row that shows a book's intro in a foldable text view with an arrow beside it. The
 * caller sets book, and optionally listener, then calls bindIntro. Folding or unfolding the text
 * updates the arrow's selected state and reports the new state to listener.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.BookDetailDescBinding
import com.storyteller.app.R
import app.book.model.Book

class DetailBookIntroItem(context: Context) : FrameLayout(context, null, 0) {

    lateinit var book: Book
    var listener: ((Boolean) -> Unit)? = null

    /**
     * Inflated and attached as a child on first access, so nothing is inflated until bindIntro or
     * a companion helper reads it.
     */
    private val binding: BookDetailDescBinding by lazy {
        BookDetailDescBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.book_detail_item_book_intro, this, false)
                .also {
                    addView(it)
                }
        )
    }

    fun bindIntro() {


        binding.desc.text = book.intro.ifEmpty {
            context.getString(R.string.detail_no_intro)
        }
        binding.desc.setFoldListener {
            binding.arrow.isSelected = it
            listener?.invoke(it)
        }
        binding.desc.post(DispatchRunnable(this, 0))
    }

    companion object {
        // The arrow is only shown when the intro is longer than the folded height
        @JvmStatic
        fun updateArrowVisibility(item: DetailBookIntroItem) {
            // For example, with foldLine 3 a five-line intro shows the arrow and a three-line
            // intro hides it.
            item.binding.arrow.visibility =
                if (item.binding.desc.layoutFor(item.binding.desc.source).lineCount > item.binding.desc.foldLine) View.VISIBLE else View.GONE
        }

        /** The fold listener's step (CallbackDispatcher): the arrow is selected while the intro is unfolded. */
        @JvmStatic
        fun setArrowSelected(item: DetailBookIntroItem, selected: Boolean) {
            item.binding.arrow.isSelected = selected
        }
    }
}
