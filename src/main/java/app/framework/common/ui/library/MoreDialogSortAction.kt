/*
 * Opens the sort dialog, preset to the current sort type, which is passed under the "SORT_type"
 * key. A chosen type is stored on the view model and the records are then reloaded.
 */
package app.framework.common.ui.library

import androidx.core.os.bundleOf
import app.framework.common.ui.library.dialog.LibrarySortDialog

/**
 * Sort action in library more dialog.
 */
private class MoreDialogSortAction(
    private val fragment: LibraryFragment
) : Function0<Unit> {
    override fun invoke() {
        val currentSort = fragment.viewModel.sortType
        val it = LibrarySortDialog().also {
            it.arguments = bundleOf(kotlin.Pair("SORT_type", currentSort))
            it.onSortType = { sortType ->
                fragment.viewModel.sortType = sortType
                fragment.viewModel.loadBookRecords()
            }
        }
        it.show(fragment.childFragmentManager, "LibraryFilterDialog")
    }
}
