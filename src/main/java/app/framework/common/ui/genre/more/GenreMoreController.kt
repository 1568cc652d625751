/*
 * Epoxy controller that keeps one accumulated list of book pages and rebuilds the models whenever
 * the books or the footer state change. setBooks replaces the list, while addBooks appends to it
 * and clears all footer flags. Each show method sets one flag and rebuilds. buildModels emits one
 * row per entry, then at most one footer.
 */
package app.framework.common.ui.genre.more

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewItemModel
import com.airbnb.epoxy.TypedEpoxyController
import app.search.SearchBookPage

class GenreMoreController : TypedEpoxyController<List<SearchBookPage>>() {

    /**
     * This same list object is passed to setData every time, so it is always the controller's
     * current data.
     */
    private val totalBooks = mutableListOf<SearchBookPage>()

    var showLoadMore = false

    private var showLoadMoreFailed = false

    private var showLoadMoreEnded = false
    private var bookItemClickedListener: ((String, String?, String?, Int?) -> Unit)? = null

    var mFlItemClick: ((String, String) -> Unit)? = null

    fun addBooks(books: List<SearchBookPage>) {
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
     * Unlike addBooks, this leaves the footer flags as they are. An ended or failed footer from
     * earlier stays visible until resetLoadMoreState runs and the models are rebuilt.
     */
    fun setBooks(books: List<SearchBookPage>) {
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

    public override fun buildModels(data: List<SearchBookPage>) {
        data.withIndex()
            .forEach { value ->
                val book = value.value.searchBook
                add(
                    BookGenreListItemModel().apply {
                        // The id joins the book id and filterKey, so one book under two filter
                        // keys gets two ids. Id 7 with key "a" gives "bookGenreListItem 7a".
                        withId("bookGenreListItem ${book.id}${value.value.filterKey}")
                        withBook(book)
                        // Only the clicked book's id is forwarded; the other three arguments are
                        // always null here.
                        withClickListener { clicked ->
                            bookItemClickedListener?.invoke(clicked.id.toString(), null, null, null)
                        }
                        withFlItemClick { tag, section ->
                            mFlItemClick?.invoke(tag, section)
                        }
                    }
                )
            }

        when {
            // Only one footer is added, with ended taking precedence over failed and failed over
            // loading. If showLoadMore and showLoadMoreFailed are both true, only the failed
            // footer appears.
            showLoadMoreEnded -> {
                add(LoadMoreEndedItemModel().apply { withLoadMoreEndedId() })
            }

            showLoadMoreFailed -> {
                add(LoadMoreFailedItemModel().apply { withLoadMoreFailedId() })
            }

            showLoadMore -> {
                add(LoadMoreViewItemModel().apply { setIdLoadMoreViewItem() })
            }
        }
    }

    fun hasBooks(): Boolean = totalBooks.isNotEmpty()

    fun setOnBookItemClickedListener(l: ((String, String?, String?, Int?) -> Unit)?) {
        bookItemClickedListener = l
    }

    companion object {
        const val TAG = "DiscountController"
    }
}
