/*
 * Turns an accumulated list of search books into Epoxy models, followed by at most one footer. The
 * list is filled by setBooks, which replaces it, or addBooks, which appends to it. Each mutation
 * and each show* call ends in setData, which makes Epoxy call buildModels. Three flags pick the
 * footer, and once set they stay set until resetLoadMoreState or addBooks clears them.
 */
package app.framework.common.ui.home.tag

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewItemModel
import com.airbnb.epoxy.TypedEpoxyController
import app.search.model.SearchBook

class TagListController : TypedEpoxyController<List<SearchBook>>() {

    companion object {
        const val TAG = "TagListController"
    }

    /**
     * None of the three flags is cleared by setBooks or by the show* methods, so several can be
     * true together.
     */
    var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    private var bookItemClickedListener: ((bookId: String, pageUrl: String?, moduleName: String?, serialNumber: Int?) -> Unit)? =
        null
    var mFlItemClick: ((tag: String, section: String) -> Unit)? = null

    /**
     * The same mutable list is passed to setData on every update.
     */
    private val totalBooks = mutableListOf<SearchBook>()

    fun setOnBookItemClickedListener(bookItemClickedListener: ((bookId: String, pageUrl: String?, moduleName: String?, serialNumber: Int?) -> Unit)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    /**
     * Appending also clears all footer flags, so the new page appears with no footer until a show*
     * call.
     */
    fun addBooks(books: List<SearchBook>) {
        println("$TAG --> setMoreBooks size--> ${books.size}")
        totalBooks.addAll(books)
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Replaces the list but leaves the footer flags as they were.
     */
    fun setBooks(books: List<SearchBook>) {
        println("$TAG --> setMoreBooks size--> ${books.size}")
        totalBooks.clear()
        totalBooks.addAll(books)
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

    override fun buildModels(data: List<SearchBook>) {
        data.forEach {
            val searchBook = it
            TagListItemModel()
                .apply {
                    // The model id is built from the book id, so Epoxy can match items across
                    // rebuilds.
                    idText("bookMoreListItem ${searchBook.id}")
                    book(searchBook)
                    listener {
                        // Only the book id is passed, as a string; the other three arguments are
                        // always null.
                        bookItemClickedListener?.invoke(it.id.toString(), null, null, null)
                    }
                    itemClickListener { tag, section ->
                        mFlItemClick?.invoke(tag, section)
                    }
                }
                .addTo(this)
        }

        // The checks give a priority. For example, after showLoadMore() and then
        // showLoadMoreFailed(), both flags are true and only the failed footer is added.
        if (showLoadMoreEnded) {
            LoadMoreEndedItemModel().apply { withLoadMoreEndedId() }.addTo(this)
        } else if (showLoadMoreFailed) {
            LoadMoreFailedItemModel().apply { withLoadMoreFailedId() }.addTo(this)
        } else if (showLoadMore) {
            LoadMoreViewItemModel()
                .apply { setIdLoadMoreViewItem() }
                .addTo(this)
        }
    }

    fun hasBooks() = totalBooks.isNotEmpty()
}
