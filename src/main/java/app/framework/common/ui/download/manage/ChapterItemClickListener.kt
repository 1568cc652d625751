/*
 * Handles taps on download list rows in two modes. While the selection bar is visible, a tap
 * toggles the row's book in the select adapter's shared selection sets and reports the new count.
 * Otherwise it opens the reader, but only for entries whose downloadState is 0.
 */
package app.framework.common.ui.download.manage

import android.view.View
import app.book.model.Download
import app.framework.common.ui.reader.ReaderActivity
import app.ui.binding.DownloadListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChapterItemClickListener(private val fragment: ChapterDownloadManageFragment) :
    OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The selectGroup's visibility is the only mode flag, so showing or hiding that view
        // switches between select and open behaviour.
        if ((fragment.binding as DownloadListBinding).selectGroup.visibility == View.VISIBLE) {
            val selectAdapter = fragment.selectAdapter
            // Header rows shift adapter positions, so the data index subtracts headerLayoutCount.
            // selectedPositions and notifyItemChanged still use the raw adapter position.
            val item = selectAdapter.data[position - selectAdapter.headerLayoutCount]
            // 切换选中状态
            if (selectAdapter.selectedBookIds.contains(item.bookId)) {
                selectAdapter.selectedBookIds.remove(item.bookId)
                selectAdapter.selectedPositions.remove(position)
            } else {
                selectAdapter.selectedBookIds.add(item.bookId)
                selectAdapter.selectedPositions.add(position)
            }
            // The count reported is distinct book ids, not positions.
            selectAdapter.selectListener.onSelectedCountChanged(selectAdapter.selectedBookIds.size)
            selectAdapter.notifyItemChanged(position)
        } else {
            // This branch indexes data by the raw position, with no header offset.
            if ((fragment.selectAdapter.data[position] as Download).downloadState == 0) {
                ReaderActivity.start(
                    fragment.requireContext(),
                    (fragment.selectAdapter.data[position] as Download).bookId
                )
            }
        }
    }
}
