/*
 * Loads the channel's next rank-book page when the scroll listener asks, then pushes either the
 * books or an error resource into booksSubject for the fragment to render.
 */
package app.framework.common.ui.home.channel

import resource.ResourceState
import com.elritix.common.transform.ExceptionTransform
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import resource.Resource

class LoadMoreListener(
    val fragment: ChannelRecommendFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {
  override fun fetchMoreData() {
    // Sets the flag on the fragment's own listener, which is this instance, until the booksSubject
    // observer clears it.
    fragment.loadmoreListener.setIsLoadMore(true)
    fragment.channelController.showLoadMore()
    val viewModel = fragment.mViewModel
    // The count of books already appended is the offset, and each page holds 10 books.
    val moreBooksSize = fragment.channelController.moreBooksSize
    val disposable = viewModel.repository.getRankBookList(
        moreBooksSize,
        limit = 10,
        rankId = viewModel.channelId
    )
        .map { Resource(it) }
        .onErrorReturn {
            val resolved = ExceptionTransform.resolveError(it)
            Resource(ResourceState.ErrorState(resolved.code, resolved.desc))
        }
        .doOnSuccess { viewModel.booksSubject.onNext(it) }
        .subscribe()
    viewModel.disposables.add(disposable)
  }
}
