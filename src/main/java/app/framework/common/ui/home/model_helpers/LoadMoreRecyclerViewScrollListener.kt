package app.framework.common.ui.home.model_helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page once the list has scrolled to its last item, unless a page is loading
 * ([setIsLoadMore]) or the last page has come ([setHasMoreData]). A subclass loads the page in
 * [fetchMoreData], or in [onLoadMore] when it needs the count of items loaded so far.
 */
abstract class LoadMoreRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {

    private var isLoadMore = false

    private var hasMoreData = true

    fun setIsLoadMore(loading: Boolean) {
        isLoadMore = loading
    }

    fun setHasMoreData(more: Boolean) {
        hasMoreData = more
    }

    /**
     * Starts paging over, for a new result set: more pages to come. A page still loading stays
     * loading until its own answer clears it: clearing it here let the list ask again before that
     * answer set the next page, so it asked with a stale page and listed page 0 twice.
     */
    fun resetState() {
        hasMoreData = true
    }

    open fun fetchMoreData() {}

    open fun onLoadMore(totalItemsCount: Int) {
        fetchMoreData()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isLoadMore || !hasMoreData) return
        val total = layoutManager.itemCount
        if (total == 0) return
        if (lastVisiblePosition() >= total - 1) {
            onLoadMore(total)
        }
    }

    private fun lastVisiblePosition(): Int = when (val manager = layoutManager) {
        is LinearLayoutManager -> manager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }
}
