/*
 * Handles a tap on a subscribe record row. It reads the CostBook at the tapped position from the
 * fragment's own adapter, not from the adapter argument, and does nothing when that row is null.
 * Rows in section 3 or 6 pass the library_warn_comic string to f_2.w instead of navigating; every
 * other row opens the book detail screen with the book id as text and "unlocked".
 */
package app.framework.common.ui.subscribe.record

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import app.book.model.CostBook

/**
 * Subscribe record adapter item click listener.
 */
class SubscribeRecordItemClickListener(private val fragment: SubscribeRecordFragment) :
    OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val nullableItem = fragment.adapter.data[position] as CostBook?
        if (nullableItem != null) {
            // Sections 3 and 6 cannot be opened in the book detail page.
            if (nullableItem.section == 3 || nullableItem.section == 6) {
                f_2.w(fragment.requireContext(),fragment.getString(R.string.library_warn_comic))
            } else {
                BookDetailActivity.start(
                    fragment.requireContext(),
                    nullableItem.bookId.toString(),"unlocked")
            }
        }
    }
}
