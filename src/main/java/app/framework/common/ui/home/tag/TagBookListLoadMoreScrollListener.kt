/*
 * Loads the next page of tag search results when the list nears its end. It marks the fragment's
 * scroll listener as loading and shows the load-more row. It then requests the view model's
 * current page, passing its tag, its keyword and the first value of each selected filter. The
 * result, or a mapped error, goes to a callback built with the view model.
 */
package app.framework.common.ui.home.tag

import androidx.recyclerview.widget.RecyclerView
import androidx.room.f_2
import androidx.room.ResourceMapper
import androidx.room.DispatchCallback

import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener


import kotlin.Pair

import repository.SearchRepository

class TagBookListLoadMoreScrollListener(val fragment: TagBookListFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {
    override fun fetchMoreData() {
        fragment.scrollListener.setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val container: TagListViewModel = fragment.viewModel
        val bookRepository: SearchRepository = container.repository
        val nextPage: Int = container.page
        val keyword: String? = container.keyword
        val autoSelectLastSearchFilter = true
        val tag: String = container.tag
        val selectedFilter: Pair<Int, String>? = container.selectedFilter
        val sortType = selectedFilter?.first
        val filter2 = container.secondaryFilter
        val result = bookRepository.searchBooks("", nextPage, null, keyword, autoSelectLastSearchFilter, tag, sortType, filter2?.first).map(ResourceMapper.i)
        val disposable = result.onErrorReturn { ResourceMapper.j.apply(it) }.doOnSuccess(DispatchCallback(container, 17)).subscribe()
        // Keeping the subscription in the view model's disposables ends it when onCleared clears
        // them.
        container.disposables.add(disposable)
    }
}
