/*
 * Top header of book detail with title, category, score, serial status and age rating. All of them
 * are filled from book by bindHeader, which needs book set first.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.BookDetailCoverHeaderBinding
import com.bumptech.glide.g_2
import com.storyteller.app.R
import app.book.model.Book

class DetailCoverHeaderItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: (() -> Unit)? = null
    lateinit var book: Book

    private val binding: BookDetailCoverHeaderBinding by lazy {
        BookDetailCoverHeaderBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.book_detail_item_book_cover_header, this, false)
                .also {
                    addView(it)
                }
        )
    }

    fun bindHeader() {

        binding.apply {
            bookDetailTitle.text = book.name
            bookDetailCategory.text = book.subclassName.trim()
            // Shows roundedScore with one decimal digit, so 8 shows as 8.0. The format uses the
            // default locale.
            itemBookScore.text = String.format("%.1f", book.roundedScore)
            // Visibility tests score, not roundedScore. A score of zero or below hides both the
            // score and its separator line2.
            itemBookScore.isVisible = book.score > 0
            line2.isVisible = book.score > 0
            // Status 2 shows the finished label in a fixed color. Any other status shows the
            // publishing label in the accent color.
            if (book.status == 2) {
                tvSerialStatus.text = context.getString(R.string.book_finished_briefness)
                tvSerialStatus.setTextColor(Color.parseColor("#FFAA00"))
            } else {
                tvSerialStatus.text = context.getString(R.string.book_publishing_briefness)
                tvSerialStatus.setTextColor(resources.getColor(R.color.colorAccent))
            }
            // An empty age class hides both the age icon and its separator line1.
            if (book.ageClass.isNotEmpty()) {
                bookDetailAgeClass.visibility = View.VISIBLE
                line1.visibility = View.VISIBLE
                bookDetailAgeClass.setImageResource(g_2.l(book.ageClass))
            } else {
                bookDetailAgeClass.visibility = View.GONE
                line1.visibility = View.GONE
            }
        }

    }

}
