/*
 * Opens the reader on the picked book with source "library", then logs the choice to both
 * analytics loggers. Unlike the catalog action, this one passes the id as an Int.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.reader.ReaderActivity
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.ExtendBookShelf

/**
 * Read action in the book info overflow menu.
 */
internal class BookInfoReadAction(
    private val dialog: LibraryBookInfoDialog
) : Function1<ExtendBookShelf, Unit> {

    override fun invoke(item: ExtendBookShelf) {
        ReaderActivity.start(dialog.requireContext(), item.bookShelf.bookId.toInt(), source = "library")
        AnalyticsTracker.mFbLogger.logEvent("lib_dia_menu_read", null)
        AnalyticsTracker.mAnalytics.logLibraryMenuRead()
    }
}
