/*
 * Opens the catalog screen for the book picked in the book info dialog, then records the choice
 * with both analytics loggers; the dialog supplies the context.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.index.BookIndexActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.ExtendBookShelf

/**
 * Catalog item in the book info overflow menu.
 */
internal class BookInfoCatalogAction(
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        // Here the book id is passed as a string.
        BookIndexActivity.start(dialog.requireContext(), item.bookShelf.bookId.toString())
        AnalyticsTracker.mFbLogger.logEvent("lib_dia_menu_catalog", null)
        AnalyticsTracker.mAnalytics.logLibraryMenuCatalog()
    }
}
