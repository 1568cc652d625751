/*
 * Builds the Epoxy list for a discount zone from the totalBooks buffer. setBooks replaces the
 * buffer, addBooks appends a page, and every change rebuilds models from the whole buffer. Three
 * flags choose at most one footer after the books: ended wins over failed, and failed wins over
 * the loading placeholder. Only resetLoadMoreState clears the flags, and addBooks calls it, so a
 * footer stays until a page is appended or the caller resets.
 */
package app.framework.common.ui.home.discount

import app.book.model.Book
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.epoxy_models.loadMoreEnded
import app.framework.common.ui.home.epoxy_models.loadMoreFailed
import app.framework.common.ui.home.epoxy_models.loadMorePlaceholder
import app.framework.common.ui.home.more.bookMoreListItem
import com.airbnb.epoxy.TypedEpoxyController

class DiscountController : TypedEpoxyController<List<Book>>() {

    var onBookItemClickedListener: ((bookId: String, rec_book_id: String?, rec_trace_id: String?, postion: Int?) -> Unit)? = null

    var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    private val totalBooks = mutableListOf<Book>()

    fun setBooks(books: List<Book>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    /**
     * Appending resets the footer flags before rebuilding, so a successful page removes the
     * loading placeholder.
     */
    fun addBooks(books: List<Book>) {
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }


    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    override fun buildModels(data: List<Book>) {
        data.forEachIndexed { index, book ->
            bookMoreListItem {
                id("bookMoreListItem ${book.id}")
                book(book)
                // Both position fields of the sensor data are set to the list index.
                sensorData(ItemSensorData(book.id.toString(), index, index))
                // Only the clicked book's id is passed on, and the recommendation ids and position
                // are null.
                listener { clickedBook, sensorData ->
                    onBookItemClickedListener?.invoke(clickedBook.id.toString(), null, null, null)
                }
            }
        }

        when {
            showLoadMoreEnded -> loadMoreEnded {
                id("loadMoreEnded")
            }
            showLoadMoreFailed -> loadMoreFailed {
                id("loadMoreFailed")
            }
            showLoadMore -> loadMorePlaceholder {
                id("loadMorePlaceholder")
            }
        }
    }

    fun hasBooks(): Boolean = totalBooks.isNotEmpty()

    companion object {
        const val TAG = "DiscountController"
    }
}
