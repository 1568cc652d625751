/*
 * Handles taps on download option rows. A tap on a ChapterDownloadItem moves the adapter's
 * selection to that row and asks the fragment to show the item's download details.
 */
package app.framework.common.ui.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.book.model.ChapterDownloadItem

class DownloadItemClickListener(
    private val fragment: ChapterDownloadFragment
) : OnItemClickListener() {

    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        val item = adapter?.data?.get(position)
        if (item is ChapterDownloadItem) {
            fragment.mAdapter.apply {
                // Only a moved selection rebinds the old and new rows. A repeated tap on the same
                // row still refreshes the details.
                if (position != selectedPosition) {
                    val oldPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(selectedPosition)
                }
            }
            fragment.showDownloadInfo(item)
        }
    }
}
