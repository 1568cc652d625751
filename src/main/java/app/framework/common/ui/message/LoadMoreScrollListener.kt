/*
 * Loads the next page of notifications when the list scrolls near its end, unless the fragment is
 * in edit mode.
 */
package app.framework.common.ui.message

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.login.email.SwitchingConsumer

class LoadMoreScrollListener(val fragment: NotificationFragment, manager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(manager) {

    override fun fetchMoreData() {
        if (!fragment.editing) {
            fragment.loadMoreListener.setIsLoadMore(true)
            fragment.controller.showLoadMore()
            val viewModel = fragment.viewModel
            val totalItemCount = fragment.controller.totalItemCount
            // The offset is the number of items the controller already holds, so with pageSize 20
            // and 40 items shown the request starts at 40.
            val single = viewModel.repository.getLocalBookPage(viewModel.pageSize, totalItemCount)
            val disposable = single.doOnSuccess(BookDetailDispatcher(viewModel, 21)).doOnError(SwitchingConsumer(viewModel, 2)).subscribe()
            // Kept in the ViewModel's disposables so the request is cancelled when the ViewModel
            // is cleared.
            viewModel.disposables.add(disposable)
        } else {
            fragment.loadMoreListener.setIsLoadMore(false)
        }
    }
}
