/*
 * Handles the cancel button in a download row. When that row is the one downloading, it sets the
 * worker's downloadState to 2. Otherwise it asks the view model to delete the row's downloaded
 * chapters.
 */
package app.framework.common.ui.download.manage

import android.view.View
import app.book.model.Download
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.storyteller.app.R
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat

class DownloadItemClickListener(private val fragment: ChapterDownloadManageFragment) : OnItemChildClickListener() {

    override fun onSimpleItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the cancel button's id is handled; clicks on other child views fall through.
        when (view?.id) {
            R.id.download_item_cancel -> {
                with(fragment) {
                    // Indexes selectAdapter.data directly with the given position, rather than
                    // going through getItem's header offset.
                    if (selectAdapter.data[position].downloadState == Download.DOWNLOADING) {
                        // signal the worker to stop the book it is downloading
                        DownloadChaptersWorkerNovelCat.downloadState = 2
                    } else {
                        viewModel.deleteDownloadChapter(selectAdapter.data[position].bookId)
                    }
                }
            }
        }

    }
}
