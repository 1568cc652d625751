/*
 * Handles the detail action of the library book info dialog. It opens the book's detail screen
 * with the dialog's context and the source "library", then logs the event to both analytics
 * trackers.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import group.deny.app.analytics.AnalyticsTracker
import app.book.model.ExtendBookShelf

internal class BookInfoDetailHandler(
    private val dialog: LibraryBookInfoDialog
) : (ExtendBookShelf) -> Unit {
    override fun invoke(book: ExtendBookShelf) {
        BookDetailActivity.start(
            dialog.requireContext(),
            book.bookShelf.bookId.toString(),
            "library"
        )
        AnalyticsTracker.mFbLogger.logEvent("lib_dia_menu_detail", null)
        AnalyticsTracker.mAnalytics.trackLibDiaMenuDetail()
    }

}
