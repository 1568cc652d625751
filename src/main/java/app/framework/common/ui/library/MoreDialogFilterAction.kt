/*
 * Opens the filter dialog, preset to the view model's current filter type. A chosen type is stored
 * on the view model and the book records are reloaded.
 */
package app.framework.common.ui.library

import androidx.core.os.bundleOf
import app.framework.common.ui.library.dialog.LibraryFilterDialog

/**
 * Filter action in library more dialog.
 */
private class MoreDialogFilterAction(
    private val fragment: LibraryFragment
) : Function0<Unit> {
    override fun invoke() {
        val currentFilter = fragment.viewModel.filterType
        val it = LibraryFilterDialog().also {
            it.arguments = bundleOf(kotlin.Pair("filter_type", currentFilter))
            // The reload comes after the assignment, so filterType already holds the chosen value
            // when the reload runs.
            it.onFilterType = { filterType ->
                fragment.viewModel.filterType = filterType
                fragment.viewModel.loadBookRecords()
            }
        }
        it.show(fragment.childFragmentManager, "LibraryFilterDialog")
    }
}
