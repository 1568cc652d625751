/*
 * Shows search-result books through Epoxy, with at most one footer after them: ended, failed or
 * loading. It keeps its own running copy of the books; setBooks replaces it and addBooks appends
 * to it, and both clear the footer flags before rebuilding. Each show method sets one flag and
 * rebuilds from the same list, and item clicks go out through the two callback fields.
 */
package app.framework.common.ui.search.result

import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreFailedItemModel
import app.framework.common.ui.home.epoxy_models.LoadMoreViewItemModel

import app.search.model.SearchBook

import com.airbnb.epoxy.TypedEpoxyController

class SearchResultController : TypedEpoxyController<List<SearchBook>>() {

  companion object {
    const val TAG = "SearchResultController"
  }

  /**
   * The controller's own copy, passed to setData on every rebuild; buildModels reads only its
   * argument.
   */
  private val totalBooks = mutableListOf<SearchBook>()
  var showLoadMore = false
  private var showLoadMoreFailed = false
  private var showLoadMoreEnded = false

  var bookItemClickedListener: ((bookId: String, pos: Int) -> Unit)? = null
  var mFlItemClick: ((tag: String, section: String) -> Unit)? = null

  fun setBooks(books: List<SearchBook>) {
    totalBooks.clear()
    totalBooks.addAll(books)
    resetLoadMoreState()
    setData(totalBooks)
  }

  /**
   * Clearing the flags here removes a loading footer once the next page arrives.
   */
  fun addBooks(books: List<SearchBook>) {
    totalBooks.addAll(books)
    resetLoadMoreState()
    setData(totalBooks)
  }

  fun resetLoadMoreState() {
    showLoadMore = false
    showLoadMoreEnded = false
    showLoadMoreFailed = false
  }

  override fun buildModels(data: List<SearchBook>) {
    // Each model is keyed by its book id, and the book's index in the full list becomes the
    // position reported on clicks.
    data.forEachIndexed { index, book ->
      SearchResultItemModel()
        .apply {
          setIdText("searchResultItem ${book.id}")
          setBook(book)
          setRealPos(index)
          setListener { clickedBook, position ->
            bookItemClickedListener?.invoke(clickedBook.id.toString(), position)
          }
          setFlItemClick { tag, section -> mFlItemClick?.invoke(tag, section) }
        }
        .addTo(this)
    }
    // Ended wins over failed, and failed wins over loading, because no show call clears the other
    // flags.
    if (showLoadMoreEnded) {
      LoadMoreEndedItemModel().apply { withLoadMoreEndedId() }.addTo(this)
    } else if (showLoadMoreFailed) {
      LoadMoreFailedItemModel().apply { withLoadMoreFailedId() }.addTo(this)
    } else if (showLoadMore) {
      LoadMoreViewItemModel().apply { setIdLoadMoreViewItem() }.addTo(this)
    }
  }

  fun hasBooks(): Boolean = totalBooks.isNotEmpty()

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
}
