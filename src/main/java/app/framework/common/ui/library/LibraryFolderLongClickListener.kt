/*
 * Handles a long press like the library book listener, but with no manage-mode or folder-name
 * check. Unless recommendListView is visible or the position lies past the data, it vibrates,
 * opens the book info dialog with the folder flag true and logs the long-click events with dir
 * true.
 */
package app.framework.common.ui.library

import android.view.View
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import group.deny.app.analytics.AnalyticsTracker
import app.ui.Haptics
import app.book.model.ExtendBookShelf

class LibraryFolderLongClickListener(val fragment: LibraryFragment) :
    OnItemLongClickListener() {
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.recommendListView?.isVisible == true) {
            return
        }
        val data = adapter.data
        if (data.size <= position) {
            return
        }
        // The cast expects every row to be an ExtendBookShelf; any other row type throws
        // ClassCastException.
        val item = data[position] as ExtendBookShelf
        Haptics.vibrate(fragment.requireContext())
        fragment.showBookInfoDia(item, position, true)
        AnalyticsTracker.mFbLogger.logEvent(
            "lib_book_long_click",
            bundleOf("dir" to "true")
        )
        AnalyticsTracker.mAnalytics.libBookLongClick(true)
    }
}
