/*
 * When the base scroll listener asks for more data, marks loading as started, shows the
 * controller's load-more footer, then sends the fragment's mNext cursor to the view model's
 * loadMoreRequests.
 */
package app.framework.common.ui.rewards

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class RewardsLoadMoreListener(
    private val fragment: RewardsFragment,
    manager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(manager) {

    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.controller.showLoadMore()
        fragment.viewModel.loadMoreRequests.onNext(fragment.mNext)
    }
}
