/*
 * Opens the book detail screen for a tapped row. It reads the Book from the fragment's
 * emptyAdapter at the clicked position, without any header offset, and passes its id as a string
 * with "search".
 */
package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.book.model.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class BookDetailClickListener(private val fragment: ChapterDownloadManageFragment) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        BookDetailActivity.start(
            fragment.requireContext(),
            (fragment.emptyAdapter.data[position] as Book).id.toString(),
            "search"
        )
    }
}
