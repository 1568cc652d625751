/*
 * Connects the delete dialog to the history screen: on confirm, it passes the adapter's selected
 * book ids to the view model, unless the selection is empty.
 */
package app.framework.common.ui.history

class HistoryDeleteListener(private val fragment: HistoryFragment) : HistoryDeleteDialog.OnConfirmListener {
    override fun onConfirm(cleanDownload: Boolean) {
        if (fragment.mAdapter.selectedIds.isNotEmpty()) {
            fragment.mViewModel.deleteSelected(
                fragment.mAdapter.selectedIds,
                cleanDownload
            )
        }
    }
}
