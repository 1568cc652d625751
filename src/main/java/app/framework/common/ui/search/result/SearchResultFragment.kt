/*
 * Shows the search results for one keyword as a paged list, with filter chips above it and a
 * recommend list when nothing is found. The keyword comes first from the fragment arguments, and
 * after that from EventBus search events, which arrive only between onResume and onPause.
 * onViewCreated builds the list controller and the state helper, subscribes on the main thread to
 * four view-model subjects, and then runs the first search. The filter panel stores sort, filter
 * and rank pairs on the view model, rebuilds the chip row and searches again. Each chip's clear
 * button drops its own pair and searches again.
 */
package app.framework.common.ui.search.result

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.book.model.Recommend
import app.framework.common.ui.home.recommend.SubRecommendActivity
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.payment.dialog.ActionDispatchConsumer
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.SearchResultLayout
import com.airbnb.epoxy.EpoxyVisibilityTracker
import org.greenrobot.eventbus.EventBus
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import org.greenrobot.eventbus.Subscribe
import group.deny.app.analytics.SensorsAnalytics
import app.book.model.Book
import app.book.model.BookDetailViewPagerInfo
import app.book.model.Pagination
import org.json.JSONObject
import resource.Resource
import app.search.model.SearchBook

class SearchResultFragment : BaseFragment<SearchResultLayout>(), ScreenAutoTracker {

    /**
     * Both fields stay null until onViewCreated sets them, so the non-null getters below throw if
     * they are read before then.
     */
    private var stateHelper: DefaultStateHelper? = null
    private var scrollListener: SearchResultScrollListener? = null
    var pendingQuery = ""
    var repository: BookDetailViewPagerInfo? = null
    /**
     * The fragment keeps one adapter; each recommend that arrives replaces its items through
     * setNewData.
     */
    val emptyAdapter by lazy { SearchEmptyRecommendAdapter() }
    /**
     * The view model is scoped to this fragment, so the filter pairs survive for as long as the
     * fragment does.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, SearchResultViewModel.Factory())
            .get(SearchResultViewModel::class.java)
    }
    /**
     * The panel is built once and reused every time the dialog opens, so its selection carries
     * over between openings.
     */
    private val mFilterLayout: SearchFilterLayout by lazy {
        SearchFilterLayout(requireContext()).apply filterLayout@{
            // When submit is false the panel is dismissed and nothing changes. In each pair, first
            // is handed back to the dialog as the preselection and second becomes the chip text.
            setOnSubmitListener { submit, sort, filter, rank ->
                if (!submit) return@setOnSubmitListener
                mViewModel.sortParam = sort
                mViewModel.filterParam = filter
                mViewModel.rankParam = rank
                controller.showLoadMore()
                mViewModel.search(keyword)
                updateFilterLine()
                // The chips are rebuilt from scratch, so submitting the same choices again does
                // not add duplicate chips.
                mBinding.filterGroup.removeAllViews()

                // One chip is added for each non-null pair, in the order sort, filter, rank.
                mViewModel.sortParam?.let { pair ->
                    val view = FilterSearchDisplayBinding.inflate(layoutInflater, mBinding.filterGroup, false).apply {
                        wordText.text = pair.second
                        clearButton.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            // Slot 1 is the one this code uses for sort; the other blocks use 2
                            // for filter and 3 for rank.
                            this@filterLayout.updateSelection(1, true)
                            mViewModel.sortParam = null
                            updateFilterLine()
                            mViewModel.search(keyword)
                        }
                    }
                    mBinding.filterGroup.addView(view.root)
                }

                mViewModel.filterParam?.let { pair ->
                    val view = FilterSearchDisplayBinding.inflate(layoutInflater, mBinding.filterGroup, false).apply {
                        wordText.text = pair.second

                        clearButton.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            this@filterLayout.updateSelection(2, true)
                            mViewModel.filterParam = null
                            updateFilterLine()
                            mViewModel.search(keyword)
                        }
                    }
                    mBinding.filterGroup.addView(view.root)
                }

                mViewModel.rankParam?.let { pair ->
                    val view = FilterSearchDisplayBinding.inflate(layoutInflater, mBinding.filterGroup, false).apply {
                        wordText.text = pair.second
                        clearButton.setOnClickListener {
                            mBinding.filterGroup.removeView(root)
                            this@filterLayout.updateSelection(3, true)
                            mViewModel.rankParam = null
                            updateFilterLine()
                            mViewModel.search(keyword)
                        }
                    }
                    mBinding.filterGroup.addView(view.root)
                }
            }
        }
    }
    val saViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())
            .get(SensorReportViewModel::class.java)
    }

    /**
     * It is assigned in onViewCreated; the filter submit and the result handlers call it, so they
     * can only run after that.
     */
    lateinit var controller: SearchResultController

    /** The result page's state helper and load-more listener, both set up in onViewCreated. */
    val mStateHelper: DefaultStateHelper
        get() = stateHelper!!
    val loadMoreListener: SearchResultScrollListener
        get() = scrollListener!!

    val viewModel: SearchResultViewModel
        get() = mViewModel

    /** The filter panel (opened by the filter button's click handler, filled by the filter consumer). */
    fun getFilterLayout(): SearchFilterLayout = mFilterLayout

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    val recommendBooks by lazy { mutableListOf<Book>() }
    /**
     * The current query, which retry, chip clearing, the status view tap and every search event
     * reuse.
     */
    @JvmField
    var keyword = ""

    /** The screen's binding; null once the view is gone. */
    val viewBinding: SearchResultLayout?
        get() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the argument is missing, the keyword is empty, and the first search in
            // onViewCreated is sent with "".
            keyword = it.getString(ARGS_KEYWORD, "")
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the register in onResume, so a search event sent while the fragment is
        // paused never reaches it.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveKeyword(event: SearchActivity.SearchEvent) {
        // An empty keyword is ignored, which leaves the current results and filters as they are.
        if (event.keyword.isEmpty()) {
            return
        }
        // A new keyword clears all three filters and their chips. The same keyword keeps the
        // filters and just searches again.
        if (keyword != event.keyword) {
            mBinding.filterGroup.removeAllViews()
            mViewModel.sortParam = null
            mViewModel.filterParam = null
            mViewModel.rankParam = null
            updateFilterLine()
        }
        keyword = event.keyword
        mViewModel.search(event.keyword)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = SearchResultController().apply {
            // A book click opens its detail page with the source "search", then tracks the book
            // id, the current keyword and the item index.
            bookItemClickedListener = { bookId, index ->
                BookDetailActivity.start(requireContext(), bookId, "search")
                val keyword = this@SearchResultFragment.keyword
                val properties = JSONObject()
                properties.put("book_id", bookId)
                properties.put("keyword", keyword)
                properties.put("index", index)
                SensorsAnalytics.sensorsDataApi?.track("search_book_click", properties)
            }
            mFlItemClick = { tag: String, section: String ->
                TagBookListActivity.navigateToTagBooks(requireContext(), tag, section)
            }
        }

        with(epoxyVisibilityTracker) {
            // An item counts as seen once 75 percent of it is on screen.
            partialImpressionThresholdPercentage = 75
            attach(mBinding.resultList)
        }

        mBinding.resultList.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(SearchResultItemDecoration())
            // layoutManager was set two lines above, so the fallback LinearLayoutManager is not
            // reached here.
            scrollListener = SearchResultScrollListener(
                this@SearchResultFragment,
                mBinding.resultList.layoutManager ?: LinearLayoutManager(requireContext())
            )
            addOnScrollListener(scrollListener!!)
        }

        // The helper follows the view's lifecycle, and its error retry runs the search again with
        // whatever keyword is current.
        stateHelper = DefaultStateHelper(mBinding.resultStatus).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorContent(getString(R.string.something_went_wrong)) {
                mViewModel.search(keyword)
            }
        }
        mBinding.searchFilter.setOnClickListener {
            // The current first values are passed in, so the panel opens with the active choices
            // already selected.
            FilterSearchDialog(childFragmentManager).showFilterLayoutDialog(
                mFilterLayout,
                mViewModel.sortParam?.first,
                mViewModel.filterParam?.first,
                mViewModel.rankParam?.first
            )
        }
        mBinding.resultStatus.emptyRecommendView?.setOnClickListener {
            // The id comes from the latest recommend value, or -1 when none has arrived yet.
            startActivity(Intent(requireContext(), SubRecommendActivity::class.java).putExtra("recommend_id", mViewModel.stateSubject.value?.id ?: -1))
        }
        mBinding.resultStatus.setOnClickListener {
            mViewModel.search(keyword)
        }

        // First-page results go to onResultObtained, which sets the list and the page state.
        disposables.add(
            mViewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onResultObtained(it) }
                .subscribe()
        )
        // Errors are handed to ActionDispatchConsumer together with this fragment.
        disposables.add(
            mViewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ActionDispatchConsumer(this, 12))
                .subscribe()
        )
        disposables.add(
            mViewModel.loadMoreSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onLoadMoreFinished(it) }
                .subscribe()
        )
        // Each recommend value refills the empty-state list through setRecommendData.
        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    setRecommendData(value)
                }
        )
        // after the subscriptions: the subjects keep nothing, and a quick answer came before them
        mViewModel.search(keyword)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SearchResultLayout.bind(inflater.inflate(R.layout.search_result_frag, container, false))

    /**
     * Success with an empty page: if a recommend value has already arrived, the
     * empty-with-recommend state is shown, otherwise the plain empty state. Either way setBooks
     * replaces the list and the scroll listener is reset for paging from the start. Failure shows
     * only the error state and keeps the old rows.
     */
    private fun onResultObtained(data: Resource<Pagination<SearchBook>>) {
        if (data.isSuccess) {
            val d = data.data!!
            // hasValue only checks whether a recommend value has arrived at some point, so the
            // recommend state can be shown with the data of an earlier recommend.
            if (d.data.isNullOrEmpty()) (if (mViewModel.stateSubject.hasValue()) stateHelper?.showEmptyRecommend() else stateHelper?.showEmpty()) else stateHelper?.showContent()
            controller.setBooks(d.data)
            scrollListener?.resetState()
        } else {
            stateHelper?.showError()
        }

    }

    /** Fills the empty state's recommend list, shown when a search finds nothing. */
    private fun setRecommendData(recommend: Recommend) {
        emptyAdapter.setNewData(recommend.data.toMutableList<Any>())
        // The recommend books are laid out in a three-column grid, titled with the recommend's
        // name, and clicks are routed through SearchResultItemClickListener.
        stateHelper?.setEmptyRecommend(
            getString(R.string.there_is_nothing),
            recommend.name,
            GridLayoutManager(requireContext(), 3),
            emptyAdapter,
            SearchResultItemClickListener(this, recommend),
            SearchResultItemDecoration()
        )
    }

    private fun onError() {
        stateHelper?.showError()
    }

    /**
     * Appends a load-more page, or marks the list as ended when the page is empty.
     */
    private fun onLoadMoreFinished(data: Resource<Pagination<SearchBook>>) {
        // the page came: the next may be asked for (the listener was left loading for good)
        scrollListener?.setIsLoadMore(false)
        if (data.isSuccess) {
            // A null or empty load-more page appends nothing but ends the paging. A failed
            // load-more changes nothing on screen.
            if (data.data!!.data.isNullOrEmpty()) { scrollListener?.setHasMoreData(false); controller.showLoadMoreEnded(); return }
            // Books are appended only here; the first page replaces the list in onResultObtained.
            controller.addBooks(data.data!!.data)
        }
    }

    companion object {
        private const val ARGS_KEYWORD = "args_keyword"
    }

    /**
     * Screen tracking reports this page as "search", both as its URL and as its $title property.
     */
    override fun getScreenUrl(): String = "search"

    override fun getTrackProperties(): JSONObject =
        JSONObject().put("\$title", "search")

    /**
     * The filter button appears selected and the filter line is visible when at least one of sort,
     * filter or rank is set. When all three are null, both are cleared.
     */
    private fun updateFilterLine() {
        if (mViewModel.sortParam == null && mViewModel.filterParam == null && mViewModel.rankParam == null) {
            mBinding.searchFilter.isSelected = false
            mBinding.filterLine.visibility = View.GONE
        } else {
            mBinding.searchFilter.isSelected = true
            mBinding.filterLine.visibility = View.VISIBLE
        }
    }
}
