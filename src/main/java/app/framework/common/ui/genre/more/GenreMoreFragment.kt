/*
 * Shows a paged list of books for one genre group that the user can narrow with a sort filter and
 * a status filter. The group id and title come from the fragment arguments in onAttach, before the
 * lazily built view model reads the group id. Results on the view model's refreshSubject replace
 * the list. Scrolling near the end fetches the next page from the search repository and pushes it
 * to loadMoreSubject, which appends it or ends paging. Submitting filters stores them on the view
 * model, calls loadBooks and shows one removable chip per active filter, while the group info
 * stream fills the filter layout's options.
 */
package app.framework.common.ui.genre.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.GenreListScreenBinding
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import com.elritix.common.transform.ExceptionTransform
import resource.Resource
import app.book.model.Pagination
import app.search.SearchBookPage
import app.search.model.SearchBook
import resource.ResourceState

class GenreMoreFragment : BaseFragment<GenreListScreenBinding>(), ScreenAutoTracker {
  private lateinit var groupId: String
  private lateinit var title: String
  lateinit var stateHelper: DefaultStateHelper

  /**
   * The arguments are read here so that groupId and title are set before onViewCreated runs and
   * before the lazy viewModel uses groupId. A missing key gives an empty string, and with no
   * arguments bundle both lateinit fields stay unset.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    arguments?.let {
      title = it.getString(EXTRA_TITLE, "")
      groupId = it.getString(EXTRA_GROUP_ID, "")
    }
  }

  /**
   * Built on first access, and groupId must already be assigned by then or the lateinit read
   * throws.
   */
  val viewModel: GenreMoreViewModel by lazy {
    ViewModelProvider(
      this, GenreMoreViewModel.Factory(groupId)
    )[GenreMoreViewModel::class.java]
  }
  override val pageName: String
      get() =groupId

  /**
   * On submit, nothing happens unless status is true. Each filter is a pair whose first value goes
   * into the search and whose second is the chip label. The chip row is then rebuilt so each
   * active filter has exactly one chip.
   */
  val filterLayout by lazy {
    FilterLayout(requireContext()).apply {
      setOnSubmitListener { status, tag, sort, filter ->
        if (!status) return@setOnSubmitListener
        viewModel.sortFilter = sort
        viewModel.statusFilter = filter
        controller.showLoadMore()
        viewModel.loadBooks()

        updateFilterSelection()
        // Clearing the row first keeps chips from an earlier submit from piling up.
        listBinding.filterGroup.removeAllViews()
        viewModel.sortFilter?.let { sortFilter ->
          FilterSearchDisplayBinding.inflate(layoutInflater, listBinding.filterGroup, false).apply {
            wordText.text = sortFilter.second
            clearButton.setOnClickListener {
              listBinding.filterGroup.removeView(root)
              // The row is hidden once its last chip goes, and GenreMoreItemDecoration then gives
              // the first item its top margin back.
              if (listBinding.filterGroup.childCount == 0) {
                listBinding.filterGroup.visibility = View.GONE
              }
              // Group 2 of the filter layout is reset for the sort chip, and group 3 for the
              // status chip below, so the panel matches what was removed.
              resetGroup(2, true)
              viewModel.sortFilter = null

              updateFilterSelection()
              viewModel.loadBooks()
            }

            listBinding.filterGroup.addView(root)
            listBinding.filterGroup.visibility = View.VISIBLE
          }
        }
        viewModel.statusFilter?.let { statusFilter ->
          FilterSearchDisplayBinding.inflate(layoutInflater, listBinding.filterGroup, false).apply {
            wordText.text = statusFilter.second
            clearButton.setOnClickListener {
              listBinding.filterGroup.removeView(root)
              if (listBinding.filterGroup.childCount == 0) {
                listBinding.filterGroup.visibility = View.GONE
              }
              resetGroup(3, true)
              viewModel.statusFilter = null

              updateFilterSelection()
              viewModel.loadBooks()
            }

            listBinding.filterGroup.addView(root)
            listBinding.filterGroup.visibility = View.VISIBLE
          }
        }
      }
    }
  }

  private val sensorsViewModel by lazy {
    ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())[SensorReportViewModel::class.java]
  }

  override fun getScreenUrl() = "genre_books"

  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      put("\$title", "genre_books")
    }
  }

  /**
   * The listener is lazy, so it is first built at addOnScrollListener, after the layout manager is
   * set. The LinearLayoutManager fallback is used only when none is set.
   */
  val loadMoreListener by lazy {
    object : LoadMoreRecyclerViewScrollListener(
        listBinding.genreList.layoutManager ?: LinearLayoutManager(requireContext())) {
      /**
       * Requests the page at model.page with the current filter values directly, without
       * loadBooks. The query text is empty, and the group id limits the results to this genre.
       */
      override fun fetchMoreData() {
        setIsLoadMore(true)
        controller.showLoadMore()
        val model = viewModel
        val disposable = model.searchRepository.searchBooks(
            "", model.page, model.groupId, null, null, null,
            model.sortFilter?.first, model.statusFilter?.first
        )
            .map { Resource(it) }
            .onErrorReturn {
              // Errors become an error Resource carrying the resolved code and description, so the
              // stream completes normally and the UI shows a failure state.
              val resolved = ExceptionTransform.resolveError(it)
              Resource(ResourceState.ErrorState(resolved.code, resolved.desc))
            }
            .doOnSuccess { if (it.isSuccess) model.page = it.data?.next ?: 0; model.loadMoreSubject.onNext(it) }
            .subscribe()
        model.disposables.add(disposable)
      }
    }
  }

  /**
   * Throws if read while binding is null, which includes from the item decoration.
   */
  internal val listBinding: GenreListScreenBinding
    get() = binding!!

  /**
   * A book click opens its detail screen with the source "genres" and logs two analytics events,
   * and a tag click opens that tag's book list.
   */
  val controller by lazy {
    GenreMoreController().apply {
      setOnBookItemClickedListener { bookId, bname, authorName, pos ->
        BookDetailActivity.Launcher.start(requireContext(), bookId, "genres")
        AnalyticsTracker.mFbLogger.logEvent("genres_book_click")
        AnalyticsTracker.mAnalytics.tabClickSearch()
      }
      mFlItemClick = { tag, section ->
        TagBookListActivity.navigateToTagBooks(requireContext(), tag, section)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (title.isNotEmpty()) {
      listBinding.toolbar.title = title
    }
    listBinding.genreList.run {
      itemAnimator = null
      layoutManager = LinearLayoutManager(requireContext())
      adapter = controller.adapter
      // The decoration reads the chip row through listBinding to decide the first item's top
      // margin.
      addItemDecoration(GenreMoreItemDecoration(this@GenreMoreFragment))
      addOnScrollListener(loadMoreListener)
    }

    stateHelper = DefaultStateHelper(listBinding.stateLayout).apply {
      attachTo(viewLifecycleOwner)
      setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
      setErrorContent(getString(R.string.something_went_wrong)) {
        viewModel.loadBooks()
      }
    }

    listBinding.refreshLayout.setOnRefreshListener(FragmentRefreshListener(this, 0))
    listBinding.toolbar.setNavigationOnClickListener { activity?.finish() }
    listBinding.searchFilter.setOnClickListener { filterLayout.show(listBinding.searchFilter) }

    val refreshDisposable = viewModel.refreshSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          // The refresh spinner is stopped for every result, whether it succeeded or failed.
          listBinding.refreshLayout.isRefreshing = false
          // a first page without books (a genre that has none) shows the empty content set above
          stateHelper.bindResource(it, { page -> page.data?.data.isNullOrEmpty() })
          // a new first page (a filter's too) pages on until its own empty page
          if (it.isSuccess) { loadMoreListener.setHasMoreData(true); controller.setBooks(toPages(it)) }
        }
        .subscribe()
    disposables.add(refreshDisposable)

    val loadMoreDisposable = viewModel.loadMoreSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          // Clearing the loading flag lets the scroll listener ask for the next page again.
          loadMoreListener.setIsLoadMore(false)
          // an empty page ends the paging, as the tag list's does (the stand-in then says next_offset -1)
          if (it.isSuccess && it.data?.data.isNullOrEmpty()) { loadMoreListener.setHasMoreData(false); controller.showLoadMoreEnded() }
          else if (it.isSuccess) controller.addBooks(toPages(it)) else controller.showLoadMoreFailed()
        }
        .subscribe()
    disposables.add(loadMoreDisposable)
    val groupInfoDisposable = viewModel.groupInfoSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { it.data?.let { filter -> filterLayout.setData(filter) } }
        .subscribe()
    disposables.add(groupInfoDisposable)
  }



  override fun createBinding(
    inflater: LayoutInflater, container: ViewGroup?
  ): GenreListScreenBinding {
    // The layout is inflated without the container as parent, and the container argument is not
    // used.
    return GenreListScreenBinding.bind(inflater.inflate(R.layout.genre_list_frag, null))
  }

  private fun updateFilterSelection() {
    // The filter button appears selected while at least one of the two filters is set.
    listBinding.searchFilter.isSelected =
      viewModel.sortFilter != null || viewModel.statusFilter != null
  }

  companion object {
    const val EXTRA_TITLE = "genre_name"
    const val EXTRA_GROUP_ID = "genre_id"
  }

  /** The books of a loaded page, each keyed by the sort and status filters it was searched with. */
  private fun toPages(resource: Resource<Pagination<SearchBook>>): List<SearchBookPage> =
    resource.data?.data.orEmpty().map {
      // The key joins the sort and status first values, so sort "a" with status "b" gives "ab",
      // and no filters give an empty key.
      SearchBookPage(it, "${viewModel.sortFilter?.first ?: ""}${viewModel.statusFilter?.first ?: ""}")
    }
}
