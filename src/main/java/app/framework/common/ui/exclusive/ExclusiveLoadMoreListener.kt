/*
 * Bridges the shared load-more scroll listener to this page: when the base class asks for more
 * data, the fragment's loadMore() runs.
 */
package app.framework.common.ui.exclusive

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class ExclusiveLoadMoreListener(
    val fragment: ExclusiveFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {
    override fun fetchMoreData() {
        fragment.loadMore()
    }
}
