package app.framework.common.ui.home.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.ResourceMapper

import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.ui.bookdetail.RxMappers
import androidx.room.DispatchCallback


import app.search.model.SearchFilter
import app.search.model.SearchBook
import app.state.AppState
import app.book.model.Pagination

import repository.SearchRepository
import resource.Resource
import resource.ResourceState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

import group.deny.app.analytics.AnalyticsTracker

class TagListViewModel(val repository: SearchRepository, val tag: String, val keyword: String?) : ViewModel() {
    /**
     * Takes its repository from AppState and throws for any other ViewModel class.
     */
    class Factory(val tag: String, val keyword: String?) : ViewModelProvider.Factory {
        @SuppressWarnings("unchecked")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TagListViewModel::class.java)) {
                return TagListViewModel(
                    repository = AppState.getSearchRepository(),
                    tag,
                    keyword
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    val disposables = CompositeDisposable()
    var page: Int = 0
    var total: Int = 0
    var selectedFilter: Pair<Int, String>? = null
    var secondaryFilter: Pair<Int, String>? = null
    /**
     * PublishSubject does not replay, so the Done that init emits through loadPage reaches only
     * observers subscribed by then.
     */
    val firstPageResults: PublishSubject<Resource<Pagination<SearchBook>>> = PublishSubject.create()
    val nextPageResults: PublishSubject<Resource<Pagination<SearchBook>>> = PublishSubject.create()
    val errors: PublishSubject<Resource<SearchFilter>> = PublishSubject.create()

    /** The filter options of the last filter load that succeeded; null until one arrives. */
    var searchFilter: SearchFilter? = null

    init {
        disposables.add(errors.filter { it.isSuccess }.subscribe { searchFilter = it.data })
    }


    init {
        loadPage()
        // Built while page is still 0, and its errors also become a value instead of ending the
        // stream.
        val filterRequest = repository.searchByTags(page, true, null, tag, keyword).map(RxMappers.VALUE_TO_RESULT)
        disposables.add(
            filterRequest.onErrorReturn { androidx.room.d_2.o.apply(it) }.doOnSuccess(UiEventConsumer(this, 17)).subscribe()
        )
    }

    fun loadPage() {
        // The first page emits Done before its request starts; later pages emit nothing here.
        if (page == 0) {
            firstPageResults.onNext(Resource(ResourceState.Done))
        }
        // Each filter passes only its first value, and null when none is selected. The answer is
        // taken on the main thread, where the screen that built this view model subscribes to the
        // results after init (on the io thread a quick first page came before that and was lost).
        val request = repository.searchBooks("", page, null, keyword, true, tag, selectedFilter?.first, secondaryFilter?.first).map(ResourceMapper.i)
        disposables.add(
            request.onErrorReturn { ResourceMapper.j.apply(it) }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess(DispatchCallback(this, 17)).subscribe()
        )
    }

    fun refresh() {
        // Resetting page to 0 makes loadPage fetch the first page again and emit Done first.
        page = 0
        loadPage()
        AnalyticsTracker.logSearch()
    }

    override fun onCleared() {
        // Disposes every request in the composite, including ones the scroll listener added.
        disposables.clear()
    }
}
