/*
 * Opens a tapped book from a recently collected list. It builds the pager info for all books in
 * that list, caches it under the list id, starts the detail screen and tracks the click.
 */
package app.framework.common.ui.library

import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.RecentCollect
import app.book.model.ShelfRecentCollectBook

private class RecentCollectClickHandler(
    private val owner: LibraryFragment,
    private val position: Int
) : (ShelfRecentCollectBook, RecentCollect) -> Unit {
    override fun invoke(book: ShelfRecentCollectBook, collect: RecentCollect) {
        owner.shelfData = BookDetailViewPagerInfo(
            bookId = book.id.toString(),
            topBooks = collect.data.map {
                // A book with no cover, or no vertical image, gets an empty cover string.
                BookDetailTopBook(it.cover?.vert ?: "", it.id, totalPv = it.totalPv)
            }
        )
        // Stored before the activity starts, under the same collect id that is passed to it.
        DetailCache.put(collect.id.toString(), owner.shelfData)
        BookDetailActivity.start(
            owner.requireContext(),
            book.id.toString(),
            "library",
            collect.id
        )
        // The item position is passed for both position arguments.
        SensorsAnalytics.trackItemClickShort(
            position,
            position,
            collect.id.toString(),
            "library",
            book.id.toString()
        )
    }
}
