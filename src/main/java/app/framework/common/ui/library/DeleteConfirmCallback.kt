/*
 * Runs when a delete is confirmed. It gathers the ids selected in the fragment's two adapters and
 * asks the view model to remove them, passing on whether online copies are deleted too.
 */
package app.framework.common.ui.library

import group.deny.app.analytics.AnalyticsTracker

private class DeleteConfirmCallback(
    private val owner: LibraryFragment
) : (Boolean) -> Unit {
    override fun invoke(deleteOnline: Boolean) {
        val models = owner.selectAdapter.selectedIds
        println("getSelectedItem size->" + models.size)
        val folderIds = owner.folderBooksAdapter.selectedBookIds
        if (models.isNotEmpty() || folderIds.isNotEmpty()) {
            owner.viewModel.removeBooks(
                mutableSetOf<Int>().apply {
                    addAll(models)
                    addAll(folderIds)
                },
                deleteOnline
            )
        }
        // Analytics is logged even when nothing was selected and no removal ran.
        AnalyticsTracker.mFbLogger.logEvent("lib_delete_book", null)
        AnalyticsTracker.mAnalytics.trackLibDeleteBook()
    }

}
