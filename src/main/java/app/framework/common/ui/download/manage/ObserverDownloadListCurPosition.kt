/*
 * Matches the download whose bookId equals the view model's bookId, which is read at each call.
 */
package app.framework.common.ui.download.manage

import app.book.model.Download

internal class ObserverDownloadListCurPosition(private val viewModel: DownloadManageViewModel):
    (Download) -> Boolean {
    override fun invoke(download: Download): Boolean = download.bookId == viewModel.bookId
}
