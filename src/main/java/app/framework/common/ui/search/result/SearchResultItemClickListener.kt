/*
 * Opens the detail screen for a tapped search result. Before it launches, it builds a pager list
 * from every book in items and caches it under the fragment's pendingQuery.
 */
package app.framework.common.ui.search.result

import android.view.View
import app.book.model.Book
import app.book.model.BookDetailTopBook
import app.book.model.BookDetailViewPagerInfo
import app.book.model.Recommend
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.DetailCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class SearchResultItemClickListener(private val fragment: SearchResultFragment, private val items: Recommend) : OnItemClickListener() {

  override fun onSimpleItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int,
  ) {
    // The row is looked up in fragment.emptyAdapter by position, not in the adapter that was
    // clicked. It must be a Book, or the cast throws.
    val bookId = (fragment.emptyAdapter.data[position] as Book).id.toString()
    // A null cover becomes "". Every entry gets the same vipBookLabel of 20.
    val bookItems = items.data.map {
      BookDetailTopBook(
        it.cover?.vert ?: "",
        it.id,
        totalPv = it.totalPv,
        vipBookLabel = 20
      )
    }
    fragment.repository = BookDetailViewPagerInfo(
      bookId,
      topBooks = bookItems
      
    )
    // The cache is filled before BookDetailActivity starts, so the pager data is stored under
    // pendingQuery by launch time.
    DetailCache.put(fragment.pendingQuery, fragment.repository)
    BookDetailActivity.Launcher.start(
      fragment.requireContext(),
      (fragment.emptyAdapter.data[position] as Book).id.toString(),
      "search",
      fragment.pendingQuery.toInt()
      
    )
  }
}
