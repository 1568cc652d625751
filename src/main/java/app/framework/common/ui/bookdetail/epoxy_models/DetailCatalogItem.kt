/*
 * Book detail row that shows the book's latest chapter title and passes a tap on the row to
 * listener.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LatestChapterBinding
import com.storyteller.app.R
import app.book.model.Book

class DetailCatalogItem(context: Context) : FrameLayout(context, null, 0) {

    lateinit var book: Book
    var listener: (() -> Unit)? = null

    private val binding: LatestChapterBinding by lazy {
        LatestChapterBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.book_detail_catalog_item, this, false)
                .also {
                    addView(it)
                }
        )
    }

    /**
     * book must be set before this runs. Each call replaces the click listener, and a null
     * listener makes taps do nothing.
     */
    fun bindData() {
        binding.bookDetailLatestChapter.text = book.lastChapterTitle
        binding.root.setOnClickListener {
            listener?.invoke()
        }
    }

    companion object {
        const val viewType = 0
    }
}
