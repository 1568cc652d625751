/*
 * Wraps a single section-title text view for the book detail list. bindTitle replaces the shown
 * text and inflates the layout on its first call.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.storyteller.app.R
import app.ui.binding.BookDetailItemBinding

class DetailTitleItem(context: Context) : FrameLayout(context) {

    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_book_detail_title, this, false).run {
            addView(this)
            BookDetailItemBinding.bind(this)
        }
    }

    fun bindTitle(title: String) {
        binding.titleText.text = title
    }

}
