/*
 * Opens the detail screen for a tapped book. It reads the item at the tapped position from the
 * adapter's data and uses the hosting dialog's context.
 */
package checkin

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.book.model.Book

class BookClickListener(private val fragment: CheckInSuccessDialog) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.data[position] as Book).let {
            BookDetailActivity.Launcher.start(fragment.requireContext(), it.id.toString(), "lottery")
        }
    }
}
