/*
 * Handles taps in the folder book list in two modes, chosen by whether the fragment's
 * recommendListView is visible. In selection mode, a tap toggles the book's id in the adapter's
 * selectedBookIds and keeps a per-folder count in selectionMap keyed by folderTitle. It then emits
 * the folder's count and the total selection size, and redraws the row. Otherwise the tap opens
 * the reader for the book, unless its id is 0 or its sectionId is 3 or 6.
 */
package app.framework.common.ui.library

import app.book.model.ExtendBookShelf
import android.view.View
import androidx.core.view.isVisible
import app.framework.common.ui.reader.ReaderActivity
import com.bumptech.glide.f_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R

class FolderBooksItemClickListener(val fragment: LibraryFragment) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.recommendListView?.isVisible == true) {
            val folderBooksAdapter = fragment.folderBooksAdapter
            // Data indices exclude header rows, so the adapter position is shifted by
            // headerLayoutCount; with one header, position 3 reads data[2].
            val currentItem =
                folderBooksAdapter.data[position - folderBooksAdapter.headerLayoutCount] as ExtendBookShelf
            val bookId = currentItem.bookShelf.bookId
            val isSelected = folderBooksAdapter.selectedBookIds.contains(bookId)
            if (isSelected) {
                folderBooksAdapter.selectedBookIds.remove(bookId)
                if (folderBooksAdapter.folderTitle.isNotEmpty()) {
                    val count =
                        folderBooksAdapter.selectionMap[folderBooksAdapter.folderTitle]
                    // A missing count becomes 0; otherwise it drops by one, so 3 becomes 2.
                    val minus = if (count == null) 0 else count - 1
                    folderBooksAdapter.selectionMap[folderBooksAdapter.folderTitle] = minus
                }
            } else {
                folderBooksAdapter.selectedBookIds.add(bookId)
                if (folderBooksAdapter.folderTitle.isNotEmpty()) {
                    val count =
                        folderBooksAdapter.selectionMap[folderBooksAdapter.folderTitle] ?: 0
                    val plus = count + 1
                    folderBooksAdapter.selectionMap[folderBooksAdapter.folderTitle] = plus
                }
            }
            if (folderBooksAdapter.folderTitle.isNotEmpty()) {
                val count = folderBooksAdapter.selectionMap[folderBooksAdapter.folderTitle]
                if (count != null) {
                    folderBooksAdapter.titleSubject.emit((folderBooksAdapter.folderTitle) to count)
                }
            }
            folderBooksAdapter.selectedCountSubject.emit(folderBooksAdapter.selectedBookIds.size)
            // The payload lets the adapter rebind just this row through the payload form of
            // onBindViewHolder.
            folderBooksAdapter.notifyItemChanged(position, 0)
            return
        }

        val item = (fragment.folderBooksAdapter.data[position] as ExtendBookShelf).bookShelf
        val item2 = (fragment.folderBooksAdapter.data[position] as ExtendBookShelf).bookShelf
        val bookId = item2.bookId

        if (bookId == 0) {
            return
        }

        // For sections 3 and 6, the library_warn_comic text goes to f_2.w and the reader is not
        // opened.
        if (item.sectionId == 3 || item.sectionId == 6) {
            f_2.w(fragment.requireContext(), fragment.getString(R.string.library_warn_comic))
            return
        }

        ReaderActivity.start(fragment.requireContext(), bookId, source = "library")
    }
}
