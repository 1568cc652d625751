/*
 * Handles a tap on the shelf grid by switching on the bookId of the tapped ExtendBookShelf; an
 * item of any other type throws ClassCastException. Id -1 opens BookDetailActivity for the entry's
 * tId and tracks in_library_recommend_click. Id 0 is a folder entry, which
 * LibraryViewModelConsumer builds to hold its books in list; tapping it opens the folder panel
 * with those books. Any other id toggles the book's selection while selectGroup is visible, or
 * otherwise opens the reader, except for types 3 and 6.
 */
package app.framework.common.ui.library

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.storyteller.app.R
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.ExtendBookShelf
import org.json.JSONObject

class LibraryItemClickListener(val fragment: LibraryFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val book = (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf
        when ((fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.bookId) {
            -1 -> {
                // For -1 entries, tId is passed to the detail screen as the book id, and sectionId
                // is sent to analytics as group_id in string form.
                val bookId = (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.tId
                val group = (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.sectionId
                BookDetailActivity.Launcher.start(
                    fragment.requireContext(),
                    bookId,
                    "library"
                )
                val groupId = group.toString()
                val json = JSONObject()
                json.put("book_id", bookId)
                json.put("group_id", groupId)
                val sensors = SensorsAnalytics.sensorsDataApi
                // The event is only tracked when the analytics API is available; the detail screen
                // opens regardless.
                if (sensors != null) {
                    sensors.track("in_library_recommend_click", json)
                }
            }
            0 -> {
                // folderName is set on the fragment first because the adapter title below reads it
                // back from the fragment.
                fragment.folderName =
                    (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.folderName
                // Resets a scrolled folder list so that a newly opened folder starts at its top.
                if (fragment.isGridScrolled(fragment.mBinding.folderRv)) {
                    fragment.mBinding.folderRv.scrollToPosition(0)
                }
                fragment.folderBooksAdapter.setNewData(
                    (fragment.selectAdapter.data[i] as ExtendBookShelf).list
                )
                fragment.folderBooksAdapter.folderTitle = fragment.folderName
                // folderDragCallback must already be set before a folder is tapped, or the !!
                // throws NullPointerException.
                fragment.folderDragCallback!!.folderName =
                    (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.folderName
                // The folder opens in edit mode only when the shelf is not being managed.
                if (fragment.isManaging) {
                    fragment.setFolderEditMode(false, false, false)
                } else {
                    fragment.setFolderEditMode(true, false, false)
                }
                fragment.mBinding.bgFolderView.visibility = View.VISIBLE
            }
            else -> {
                //编辑
                if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) {
                    val selectAdapter = fragment.selectAdapter
                    val item = selectAdapter.data[i] as ExtendBookShelf
                    // Tapping toggles membership by bookId. The new count is then published, and
                    // the item is redrawn with payload 0 rather than rebound in full.
                    if (selectAdapter.selectedIds.contains(item.bookShelf.bookId)) {
                        selectAdapter.selectedIds.remove(item.bookShelf.bookId)
                    } else {
                        selectAdapter.selectedIds.add(item.bookShelf.bookId)
                    }
                    selectAdapter.countState.publish(selectAdapter.selectedIds.size)
                    selectAdapter.notifyItemChanged(i, 0)
                } else {
                    when (book.type) {
                        // Books of type 3 or 6 are not opened; the library_warn_comic message is
                        // shown instead.
                        3, 6 -> {
                            com.bumptech.glide.f_2.w(
                                fragment.requireContext(),
                                fragment.getString(R.string.library_warn_comic)
                            )
                        }
                        else -> {
                            //阅读
                            ReaderActivity.Companion.start(
                                fragment.requireContext(),
                                (fragment.selectAdapter.data[i] as ExtendBookShelf).bookShelf.bookId,
                                source = "library"
                            )
                        }
                    }
                }
            }
        }
    }
}
