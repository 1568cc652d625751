package app.framework.common.ui.search.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.ResourceMapper
import androidx.room.RoleCallback
import app.book.model.Pagination
import app.book.model.Recommend
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.download.manage.ManageActionRunnable
import app.framework.common.ui.payment.dialog.PaymentDialogConsumer
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import app.search.model.SearchBook
import app.search.model.SearchFilter
import app.state.AppState
import app.data.source.SearchSource
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.LocaleUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import repository.SearchRepository
import resource.Resource
import resource.ResourceState

class SearchResultViewModel(
  @JvmField val repository: SearchRepository,
  val settings: SearchSource,
) : ViewModel() {
  @JvmField val disposables = CompositeDisposable()
  val resultSubject = PublishSubject.create<Resource<Pagination<SearchBook>>>()
  val booksSubject = PublishSubject.create<Pair<String, List<SearchBook>>>()
  @JvmField val loadMoreSubject = PublishSubject.create<Resource<Pagination<SearchBook>>>()
  val errorSubject = PublishSubject.create<Resource<SearchFilter>>()
  /**
   * Replays its latest value to new subscribers. The other subjects only deliver what is emitted
   * after subscribing.
   */
  val stateSubject = BehaviorSubject.create<Recommend>()
  val keywordSubject = PublishSubject.create<String>()

  @JvmField var loadObserver: ConsumerSingleObserver<Resource<Pagination<SearchBook>>>? = null
  @JvmField var page = 0
  var total = 0
  @JvmField var keyword = ""
  var sortParam : Pair<Int, String>? = null
  var filterParam : Pair<Int, String>? = null
  var rankParam : Pair<Int, String>? = null

  init {
    settings.searchBooksStream("search_hint", null, null)
      .doOnNext(ActionConsumer(this, 7))
      .subscribe()
      .also(disposables::add)
    // The consumer runs only after 1000 ms with no new keyword, so typing "abc" quickly yields one
    // call with "abc".
    keywordSubject

      .debounce(1000L, TimeUnit.MILLISECONDS)
      .doOnNext(SearchResultConsumer(this, 0))
      .subscribe()
      .also(disposables::add)
  }

  override fun onCleared() {
    // Disposes every tracked request but leaves the container reusable.
    disposables.clear()
  }

  fun fetchSuggestions(keyword: String) {
    // Runs on the IO scheduler, off the caller's thread.
    Completable.fromAction(ManageActionRunnable(this, keyword, 1))
      .subscribeOn(Schedulers.io())
      .subscribe()
  }

  /** [fetchSuggestions] under the name the merged click handler calls: it saves the trimmed keyword to the search history. */
  fun saveSearchHistory(keyword: String) = fetchSuggestions(keyword)

  fun search(keyword: String) {
    // A new query always restarts at page 0, and Loading is emitted before the request.
    page = 0
    resultSubject.onNext(Resource(ResourceState.Loading))
    val requestObservable = repository.searchBooks(
      keyword,
      page,
      null,
      LocaleUtils.getLocaleIdList(),
      true,
      sortParam?.second,
      filterParam?.first,
      rankParam?.first,
    )
      // Taken on the main thread, as the second first-page answer (PaymentDialogConsumer 1) and the
      // load-more answers are: page and keyword are set there in the order the list gets its pages.
      // Set on the io threads, an ended load-more's page -1 could land after the second first page
      // had reopened the paging, and the list asked for offset -1 and showed the hit again.
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess(PaymentDialogConsumer(this, keyword, 1))
      .map(ResourceMapper.F)
      .onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
      .doOnSuccess(RoleCallback(this, 4))
      .subscribe()
    disposables.add(requestObservable)
    // with no filter chosen, the filter panel's lists (tags, states, sorts) are those of the keyword's hits
    if (sortParam == null && filterParam == null && rankParam == null) repository.searchCompletingBook(keyword, 0, LocaleUtils.getLocaleIdList())
      .map(RxMappers.VALUE_TO_RESULT).onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }.subscribe { value -> errorSubject.onNext(value as Resource<SearchFilter>) }.also(disposables::add)
    // Logged once per call, whether or not the request succeeds.
    AnalyticsTracker.logSearch()
  }

  class Factory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Builds only this class. Any other requested type throws IllegalArgumentException.
      if (modelClass.isAssignableFrom(SearchResultViewModel::class.java)) {
        return SearchResultViewModel(
          repository = AppState.getSearchRepository(), settings = AppState.getReaderRepository()
        ) as T
      }
      throw IllegalArgumentException("Unknown ViewModel class")
    }
  }
}
