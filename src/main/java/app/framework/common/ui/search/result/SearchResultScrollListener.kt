/*
 * Loads the next search page when the list scrolls near its end. It repeats the keyword, locale,
 * sort, filter and rank of SearchResultViewModel.search, using the view model's current page.
 */
package app.framework.common.ui.search.result

import androidx.recyclerview.widget.RecyclerView
import androidx.room.ResourceMapper
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import group.deny.app.util.LocaleUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchResultScrollListener(
  private val fragment: SearchResultFragment,
  manager: RecyclerView.LayoutManager,
) : LoadMoreRecyclerViewScrollListener(manager) {
  override fun fetchMoreData() {
    // The loading flag and the footer are set before the request is sent.
    setIsLoadMore(true)
    fragment.controller.showLoadMore()
    val vm = fragment.viewModel
    // sortParam passes its String half, while filterParam and rankParam pass their Int halves,
    // exactly as in search().
    val requestObservable = vm.repository.searchBooks(
      vm.keyword,
      vm.page,
      null,
      LocaleUtils.getLocaleIdList(),
      true,
      vm.sortParam?.second,
      vm.filterParam?.first,
      vm.rankParam?.first,
    )
      .map(ResourceMapper.F)
      .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
      // on the main thread, as the first page's answers (SearchResultViewModel.search)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(SearchResultConsumer(vm, 1))
      .subscribe()
    // The subscription joins vm.disposables, so onCleared disposes of any request still in flight.
    vm.disposables.add(requestObservable)
  }
}
