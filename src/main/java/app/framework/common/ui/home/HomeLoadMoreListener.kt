package app.framework.common.ui.home

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener

class HomeLoadMoreListener (private val fragment: HomeFragment, manager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(manager) {
    override fun fetchMoreData() {
        fragment.apply {
            // The load is flagged and the load-more row shown before the request is built.
            pagingScrollListener.setIsLoadMore(true)
            homeController.showLoadMore()
            val viewModel = mViewModel
            // Loads the next page after the books already shown
            val disposable = viewModel.repository
                .getRankBookList(homeController.moreBooksSize, limit = 10)
                .map(RxMappers.VALUE_TO_RESULT)
                .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
                .doOnSuccess(ObserverDispatcher(viewModel, 17))
                .subscribe()
            // This is kept with the view model's other subscriptions, which onCleared passes to
            // disposables.clear().
            viewModel.disposables.add(disposable)
        }
    }
}
