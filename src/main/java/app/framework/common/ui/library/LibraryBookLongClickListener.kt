/*
 * Opens the book info dialog on a long press in the library list, with a vibration and two
 * analytics events tagged with dir false. Nothing happens while recommendListView is visible or
 * when the position lies past the adapter's data.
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

class LibraryBookLongClickListener(val fragment: LibraryFragment) :
    OnItemLongClickListener() {
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.recommendListView?.isVisible == true) {
            return
        }
        val data = adapter.data
        if (data.size <= position) {
            return
        }
        val item = data[position] as ExtendBookShelf
        // Outside manage mode, a row whose folderName is one of the fragment's folderNames is left
        // alone.
        if (!fragment.isManaging && fragment.folderNames.contains(item.bookShelf.folderName)) {
            return
        }
        Haptics.vibrate(fragment.requireContext())
        fragment.showBookInfoDia(item, position, false)
        AnalyticsTracker.mFbLogger.logEvent(
            "lib_book_long_click",
            bundleOf("dir" to "false")
        )
        AnalyticsTracker.mAnalytics.libBookLongClick(false)
    }
}
