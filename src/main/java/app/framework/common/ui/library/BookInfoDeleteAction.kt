/*
 * Asks for confirmation before removing one book. The fragment's shared delete dialog gets a
 * removal callback for this book and is then shown, and analytics are logged as soon as it is
 * shown, whether or not the removal is later confirmed.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.ExtendBookShelf
import app.update.SharedUtils

/**
 * Delete action in the book info overflow menu.
 */
internal class BookInfoDeleteAction(
    private val fragment: LibraryFragment,
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        // This is set before show so the dialog holds this book's callback. The Boolean the dialog
        // passes back becomes the delete-from-device flag, and the set holds only this book's id.
        fragment.deleteDialog.onDelete = { deleteFromDeviceChecked: Boolean ->
            fragment.viewModel.removeBooks(setOf(item.bookShelf.bookId), deleteFromDeviceChecked)
        }
        fragment.deleteDialog.show(
            fragment.childFragmentManager,
            dialog.getString(R.string.dialog_book_info_delete_dialog_hint)
        )
        AnalyticsTracker.mFbLogger.logEvent("lib_dia_menu_delete", null)
        AnalyticsTracker.mAnalytics.logLibraryMenuDelete()
    }
}
