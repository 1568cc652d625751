/*
 * Handles taps on history rows. In edit mode, a tap toggles that book's selection. Otherwise it
 * opens the book in the reader, except for sections 3 and 6, which only show a warning toast.
 */
package app.framework.common.ui.history

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import app.framework.common.ui.reader.ReaderActivity

class HistoryItemClickListener(private val fragment: HistoryFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Edit mode is read from the selection bar's visibility, which setEditMode keeps in step
        // with the adapter's editMode.
        if (fragment.mBinding.selectGroup.isVisible) {
            fragment.mAdapter.run {
                val book = getItem(position)
                // The book id decides the toggle, and its position is added or removed alongside
                // it.
                if (selectedIds.contains(book.bookId)) {
                    selectedIds.remove(book.bookId)
                    selectedPositions.remove(position)
                } else {
                    selectedIds.add(book.bookId)
                    selectedPositions.add(position)
                }
                // The new count drives the delete button's enabled state, and notifyItemChanged
                // redraws only this row's checkbox.
                selectedCount.emit(selectedIds.size)
                notifyItemChanged(position)
            }
        } else {
            val item = fragment.mAdapter.data[position]
            val bookId = item.bookId
            if (item.section == 3 || item.section == 6) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.library_warn_comic),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ReaderActivity.start(fragment.requireContext(), bookId, source = "history")
            }
        }
    }
}
