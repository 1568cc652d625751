/*
 * Matches downloads whose state is 0, the state the adapter labels as downloaded.
 */
package app.framework.common.ui.download.manage

import app.book.model.Download

internal object ObserverDownloadListFirstDownloadIndex : (Download) -> Boolean {
    override fun invoke(download: Download): Boolean = download.downloadState == 0
}
