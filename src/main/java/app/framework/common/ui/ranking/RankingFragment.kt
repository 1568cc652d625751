/*
 * Shows a ranking screen with a list of ranking tabs and, for the chosen tab and sub-selection, a
 * paged book list drawn by an Epoxy controller. onViewCreated sets up the views, asks the ranking
 * view model for the tabs, and subscribes to its tab and book-result streams; each tab emission
 * fills the tab adapter and popLists and picks the starting tab. loadBooks requests a page of
 * books for the tab at leftPos and the sub-selection at rightPos, adds them to the view model's
 * books and publishes a Resource on rankingResults, whose main-thread subscriber updates the list,
 * the refresh spinner and the state views. leftPos and rightPos are the shared selection state
 * that loading, the popup selector and analytics all read; selectTab, a tab click and each tab
 * emission reset rightPos to 0. loadBooks uses loadMoreListener and rankingController, so it can
 * run only after onViewCreated has assigned them.
 */
package app.framework.common.ui.ranking

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.main.MainViewModel
import app.framework.common.ui.ranking.adapter.RankingTabAdapter
import app.framework.common.widgets.DefaultStateHelper

import app.ui.binding.RankingFragmentBinding
import app.shape.DimenUtil
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset
import app.book.model.RankBook
import com.elritix.common.transform.ExceptionTransform
import resource.Resource
import resource.ResourceState
import app.ui.StatusBarUtils

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import com.elritix.domain.model.RankingSelect

import group.deny.app.analytics.SensorsAnalytics
import group.deny.highlight.HighlightGuide

import io.reactivex.internal.functions.Functions

import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

class RankingFragment : BaseFragment<RankingFragmentBinding>(), ScreenAutoTracker {

    /**
     * The !! throws NullPointerException when binding is null, so this may be read only while the
     * view exists.
     */
    internal val rankingBinding: RankingFragmentBinding
        get() = binding!! as RankingFragmentBinding

    /**
     * If from_more is true this gives "ranking", otherwise "main_ranking"; it serves as both the
     * screen URL and the tracked $title.
     */
    private val pageTitle: String by lazy {
        if (arguments?.getBoolean("from_more") == true) "ranking" else "main_ranking"
    }

    /**
     * An empty string when the argument is missing; it is passed to loadRankings on creation and
     * on the tab error retry.
     */
    private val section by lazy {
        arguments?.getString("section") ?: ""
    }

    /**
     * The "type" argument is parsed as an Int, and a missing or non-numeric value gives -1. Only 2
     * and 3 pick a starting tab; any other value starts on the first tab.
     */
    private val rankId by lazy {
        arguments?.getString("type")?.toIntOrNull() ?: -1
    }

    /**
     * A value of 1 shows the top panel and switches both lists to their alternate backgrounds.
     */
    private val source by lazy {
        arguments?.getInt("source") ?: 0
    }

    private val analyticsViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory()).get(SensorReportViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated. loadBooks touches it on its first line, so calling loadBooks
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * Scoped to this fragment, while mainViewModel below is scoped to the activity, so it is the
     * instance other fragments of that activity get from the same provider.
     */
    private val rankingViewModel: RankingViewModel by lazy {
        ViewModelProvider(this, RankingViewModel.Factory()).get(RankingViewModel::class.java)
    }

    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }

    val tabAdapter by lazy { RankingTabAdapter() }

    /**
     * Keyed by tab index, the same index as leftPos. Each entry holds that tab's
     * rankingSelectList, and rightPos indexes into it.
     */
    private val popLists by lazy { SparseArray<List<RankingSelect>>() }

    /**
     * leftPos is the selected tab index and rightPos the selected sub-selection within that tab.
     */
    private var leftPos = 0
    private var rightPos = 0

    /**
     * Assigned only when the selector view is tapped (click type 29), so mPopWindow throws before
     * the first tap.
     */
    private lateinit var popWindow: HighlightGuide

    private lateinit var rankingController: RankingController
    private lateinit var modelBuildListener: RankingBindListener

    private val visibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * Posted when the activity's tab selection settles on 1. When the fragment is attached and
     * visible, it resets the tracker's per-item states so impressions are measured again, and it
     * unregisters modelBuildListener from the controller; otherwise it does nothing.
     */
    internal val visibilityRunnable by lazy {
        Runnable {
            if (!isDetached && isVisible) {
                visibilityTracker.clearVisibilityStates()
                visibilityTracker.requestVisibilityCheck()
                rankingController.removeModelBuildListener(modelBuildListener)
            }
        }
    }

    /**
     * tabStateHelper drives the rankingState view and its retry reloads the rankings;
     * listStateHelper drives the tabState view and its retry reloads page 1 of books.
     */
    private lateinit var tabStateHelper: DefaultStateHelper
    private lateinit var listStateHelper: DefaultStateHelper

    companion object

    // The names the list's callbacks use for the members above.
    val mRankingTabAdapter get() = tabAdapter
    val adapter get() = tabAdapter
    val viewModel get() = rankingViewModel
    val requestParams get() = rankingViewModel
    val mController get() = rankingController
    val mPopWindow get() = popWindow
    val mStateHelper get() = tabStateHelper
    val mBookStateHelper get() = listStateHelper
    val rankingSelects get() = popLists
    val selectCache get() = popLists
    fun rankMap() = popLists
    val initRankId get() = rankId
    val sectionName get() = section
    /**
     * Each of these delegates reads and writes leftPos itself, so assigning any of them changes
     * the selected tab without resetting rightPos.
     */
    var currentTab by this::leftPos
    var selectedTab by this::leftPos
    var selectedTabIndex by this::leftPos
    var tabIndex by this::leftPos
    /**
     * These delegate to rightPos in the same way, so writing one changes the sub-selection that
     * the next loadBooks uses.
     */
    var currentSelect by this::rightPos
    var selectedItem by this::rightPos
    var selectedSelectIndex by this::rightPos
    var selectIndex by this::rightPos
    fun loadData(page: Int) = loadBooks(page)
    fun loadPage(page: Int) = loadBooks(page)
    fun getItemTextColor(isSelect: Boolean) = getTabTextColor(isSelect)

    /** Selects the tab at [position] with its first sub-selection and reloads page 1. */
    fun selectTab(position: Int) {
        // Unlike the tab adapter's click listener, this reloads the books directly instead of
        // going through loadRankingSelects.
        leftPos = position
        rightPos = 0
        tabAdapter.selectedPosition = position
        loadBooks(1)
    }

    /**
     * Loads one page for the current tab and sub-selection. Page 1 re-enables hasMoreData on the
     * scroll listener, and a later page shows the controller's load-more footer. If no tabs have
     * arrived yet, only these listener flags change and no request is made.
     */
    private fun loadBooks(page: Int) {
        loadMoreListener.setIsLoadMore(true)
        if (page == 1) {
            loadMoreListener.setHasMoreData(true)
        } else {
            rankingController.showLoadMore()
        }
        if (tabAdapter.data.isNotEmpty()) {
            val viewModel = rankingViewModel
            // A null tab entry falls back to type 1. A tab with no selections, or a rightPos past
            // the end of its list, gives sub-rank 0. For example, with popLists[0] = [rankId 5,
            // rankId 7] and rightPos 1, "7" is sent.
            val rankTypeId = tabAdapter.data[leftPos]?.rankTypeId ?: 1
            val subRankId = popLists[leftPos]?.getOrNull(rightPos)?.rankId ?: 0
            // The page is stored before the request so that the results subscriber can tell a
            // failing first page from a failing later one.
            viewModel.page = page
            if (page == 1) {
                // Page 1 starts over: the previous request is taken out of the view model's
                // disposables, the accumulated books are cleared, and Loading is emitted before
                // the new request.
                viewModel.rankingDisposable?.let { viewModel.disposables.remove(it) }
                synchronized(viewModel.books) { viewModel.books.clear() }
                viewModel.rankingResults.onNext(Resource(ResourceState.Loading))
            }
            // 15 books are requested per page
            val rankBooks = viewModel.repository
                .fetchRankingBooks(rankTypeId, subRankId.toString(), viewModel.section, 15, page)
                .map { result: List<RankBook> ->
                    // a first page replaces the list: a scroll's reload of page 1 may overlap the tab's
                    synchronized(viewModel.books) {
                    if (page == 1) viewModel.books.clear()
                    // The page is appended under the same lock used for clearing, and toList hands
                    // observers a copy that later pages do not modify.
                    viewModel.books.addAll(result)
                    Resource(viewModel.books.toList())
                    }
                }
            // Failures become an ErrorState Resource carrying the resolved code and description,
            // so the stream does not signal an error to the bare subscribe below.
            val withFallback = rankBooks.onErrorReturn { error: Throwable ->
                val resolved = ExceptionTransform.resolveError(error)
                Resource<List<RankBook>>(ResourceState.ErrorState(resolved.code, resolved.desc))
            }
            // Pushes the result onto rankingResults, whose subscriber moves to the main thread, so
            // this may emit from any thread.
            val disposable = withFallback.doOnSuccess {
                viewModel.rankingResults.onNext(it)
            }.subscribe()
            // The disposable is kept in the view model's disposables and also as
            // rankingDisposable, so the next page-1 load can remove this request.
            viewModel.disposables.add(disposable)
            viewModel.rankingDisposable = disposable
        }
    }

    override fun getScreenUrl(): String {
        return pageTitle
    }

    /**
     * JSONObject.put declares JSONException, which is why the override carries it.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", pageTitle)
        return properties
    }

    override fun onPause() {
        super.onPause()
        // Paired with attach in onResume, so impressions are tracked only while the fragment is
        // resumed.
        visibilityTracker.detach(rankingBinding.rankingList)
    }

    override fun onResume() {
        super.onResume()
        // Requests a non-light status bar each time the screen resumes.
        StatusBarUtils.setLightStatusBar(activity?.window, false)
        visibilityTracker.attach(rankingBinding.rankingList)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RankingFragmentBinding {
        // Inflates ranking_new_frag without attaching it to the container and binds it.
        return RankingFragmentBinding.bind(inflater.inflate(R.layout.ranking_new_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rankingBinding.topPanel.visibility = if (source == 1) View.VISIBLE else View.GONE
        if (source == 1) {
            // source 1 uses colour backgrounds for both lists; any other source uses the
            // bg_rank_left drawable for the tab list only.
            rankingBinding.rankingList.setBackgroundResource(R.color.color_rank_tab_select_bg)
            rankingBinding.tabList.setBackgroundResource(R.color.color_rank_left_tab_bg)
        } else {
            rankingBinding.tabList.background =
                resources.getDrawable(R.drawable.bg_rank_left, null)
        }
        rankingBinding.toolbar.title = getString(R.string.ranking_title)

        rankingController = RankingController().apply {
            // The controller reports clicks by type: 1 opens a book, 26 opens a tag's list, 29
            // opens the sub-selection popup and 30 reloads page 1. Any other type is ignored.
            setEpoxyOnItemClickListener { type: Int, model, _, position ->
                when (type) {
                    1 -> {
                        // The model for type 1 is cast to RankBook. A null position is reported as
                        // 0, and the current selection's rankId and dataType become the string
                        // "null" when the tab has no entry at rightPos.
                        val rankBook = model as RankBook
                        BookDetailActivity.start(
                            requireContext(),
                            rankBook.bookId.toString(),
                            "ranking"
                        )
                        SensorsAnalytics.trackItemClick(
                            position ?: 0,
                            position ?: 0,
                            null,
                            "ranking",
                            tabAdapter.data[leftPos].rankTypeId.toString(),
                            rankBook.bookId.toString(),
                            popLists[leftPos]?.getOrNull(rightPos)?.rankId.toString(),
                            popLists[leftPos]?.getOrNull(rightPos)?.dataType.toString()
                        )
                    }
                    26 -> {
                        // For type 26 the model is the tag text.
                        TagBookListActivity.navigateToTagBooks(
                            requireContext(),
                            model as String,
                            null
                        )
                    }
                    29 -> {
                        // The popup is built only when the model is the tapped View, which becomes
                        // the anchor the list is placed under.
                        if (model is View) {
                            popWindow = HighlightGuide(this@RankingFragment).apply {
                                setTransparentBackground()
                                interceptBackPressed()
                                setHighlightParameter {
                                    val page = HighlightParameter()
                                    page.highLightView = model
                                    val popList: List<RankingSelect> = popLists[leftPos]
                                    val inflate: View = layoutInflater.inflate(
                                        R.layout.ranking_pop_select_right,
                                        null
                                    )
                                    val popView: ViewGroup? =
                                        inflate.findViewById<LinearLayout>(R.id.ranking_pop_view)
                                    if (popView != null) {
                                        // Clearing the container first makes each child's index
                                        // match its position in popList, which the click handler
                                        // below relies on.
                                        popView.removeAllViews()
                                        popList.forEachIndexed { index, rankingSelect ->
                                            val popItem: TextView =
                                                layoutInflater.inflate(
                                                    R.layout.ranking_pop_item_tab,
                                                    popView, false
                                                ) as TextView
                                            // The last item gets a 20dp bottom padding and every
                                            // other item 10dp, so the list ends with extra space.
                                            if (index == popList.size - 1) {
                                                popItem.setPadding(
                                                    0,
                                                    DimenUtil.dpToPx(10), 0, DimenUtil.dpToPx(20)
                                                )
                                            } else {
                                                popItem.setPadding(
                                                    0,
                                                    DimenUtil.dpToPx(10), 0, DimenUtil.dpToPx(10)
                                                )
                                            }
                                            popItem.text = rankingSelect.rankTitle
                                            // An item is highlighted when its title equals the
                                            // title of the current tab's selection at rightPos;
                                            // the match is made by title, not by identity.
                                            popItem.setTextColor(getTabTextColor(rankingSelect.rankTitle == tabAdapter.data[leftPos].rankingSelectList[rightPos].rankTitle))
                                            popItem.setOnClickListener {
                                                // The tapped item's child index becomes the new
                                                // sub-selection; the controller is updated and page
                                                // 1 of books is reloaded.
                                                rightPos = popView.indexOfChild(it)
                                                rankingController.setRankingBooksSelect(popList, rightPos)
                                                loadBooks(1)
                                            }
                                            popView.addView(popItem)
                                        }
                                    }
                                    page.tipsView = inflate
                                    // The tips view sits below the anchor with its end edge
                                    // aligned to the anchor's end, and clearing first ensures only
                                    // these two constraints apply.
                                    val pageConstraints = Constraints.TopToBottomOfHighlight.plus(Constraints.EndToEndOfHighlight)
                                    page.constraints.clear()
                                    page.constraints.addAll(pageConstraints)
                                    // Only the top offset is set: the list opens 13dp below the
                                    // selector.
                                    page.marginOffset = MarginOffset(top = DimenUtil.dpToPx(13))
                                    page
                                }
                                // When the popup closes, the controller is told to refresh its
                                // selector row.
                                impl.onDismissCallback = {
                                    rankingController.setRightSelect()
                                }
                            }
                            popWindow.show()
                        }
                    }
                    30 -> {
                        loadBooks(1)
                    }
                }
            }
            // Each book impression change is reported with the current tab type and sub-selection;
            // position fills both position fields of ItemSensorData.
            setBookItemVisibleChangeListener { bookId, isVisible, position ->
                analyticsViewModel.reportBook(
                    isVisible, "ranking", ItemSensorData(
                        bookId,
                        position,
                        position,
                        rankingType = tabAdapter.data[leftPos].rankTypeId.toString(),
                        rankId = popLists[leftPos]?.getOrNull(rightPos)?.rankId.toString(),
                        rankingScope = popLists[leftPos]?.getOrNull(rightPos)?.dataType.toString()
                    )
                )
            }
        }
        // Registered here and removed by visibilityRunnable.
        modelBuildListener = RankingBindListener(this@RankingFragment)
        rankingController.addModelBuildListener(modelBuildListener)

        rankingBinding.rankingState.apply {
            tabStateHelper = DefaultStateHelper(this).apply {
                setEmptyContent(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                setErrorContent(getString(R.string.something_went_wrong)) {
                    // A failure of the tab list retries by requesting the rankings for the same
                    // section.
                    rankingViewModel.loadRankings(section)
                }
                attachTo(this@RankingFragment.viewLifecycleOwner)
            }
        }

        rankingBinding.tabState.apply {
            listStateHelper = DefaultStateHelper(this).apply {
                setEmptyContent(
                    R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing)
                )
                setErrorContent(getString(R.string.something_went_wrong)) {
                    // A failure of the book list retries page 1 of the current selection.
                    loadBooks(1)
                }
                attachTo(this@RankingFragment.viewLifecycleOwner)
            }
        }

        rankingBinding.tabList.adapter = tabAdapter
        // An item counts as partially seen once 75% of it is visible.
        visibilityTracker.partialImpressionThresholdPercentage = 75
        rankingBinding.rankingList.apply {
            // Setting the animator to null means no item animations run when the controller
            // replaces the books.
            itemAnimator = null
            adapter = rankingController.adapter
            layoutManager =
                LinearLayoutManager(requireContext())
            // layoutManager was set just above, so the scroll listener measures with that
            // LinearLayoutManager.
            val listLayoutManager = layoutManager ?: GridLayoutManager(requireContext(), 6)
            loadMoreListener =
                object :
                    LoadMoreRecyclerViewScrollListener(listLayoutManager) {
                    // The next page is derived from the item count at 15 per page. For example, 30
                    // items gives 30 / 15 + 1 = 3 and 31 items also gives 3. With no tabs loaded,
                    // it asks for page 1.
                    override fun onLoadMore(totalItemsCount: Int) {
                        loadBooks(
                            if (tabAdapter.data.isEmpty())
                                1 else totalItemsCount / 15 + 1
                        )
                    }
                }
            addOnScrollListener(loadMoreListener)
        }

        // Changing tab resets the sub-selection to 0, asks the view model for that tab's
        // selections, and shows the tab's first selection in the controller when it has any.
        tabAdapter.setOnItemClickListener { _, _, position ->
            leftPos = position
            rightPos = 0
            tabAdapter.selectedPosition = leftPos
            rankingViewModel.loadRankingSelects(tabAdapter.data[position]?.rankTypeId ?: 0)
            if (tabAdapter.data[position].rankingSelectList.isNotEmpty()) {
                rankingController.setRankingBooksSelect(
                    tabAdapter.data[position].rankingSelectList,
                    rightPos
                )
            }
        }
        rankingBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // With no tabs, a pull goes through loadBooks(1), which makes no request. Otherwise it
        // reloads the current tab's selections.
        rankingBinding.rankingRefresh.setOnRefreshListener {
            if (tabAdapter.data.isEmpty()) {
                loadBooks(1)
            } else {
                rankingViewModel.loadRankingSelects(tabAdapter.data[leftPos].rankTypeId)
            }
        }

        // Starts the tab request; its result arrives through the rankingTabs subscription below.
        rankingViewModel.loadRankings(section)
        val rankingTabs = rankingViewModel.rankingTabs
        // Observed on the main thread because the handler updates the adapter, the state views and
        // the controller.
        val tabsDisposable = androidx.appcompat.widget.h_2.c(rankingTabs, rankingTabs)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                val tabs = resource.data
                // Tabs with data replace the adapter's list and popLists entries; a Resource with
                // neither data nor an error, such as Loading, changes nothing.
                if (tabs != null) {
                    tabStateHelper.showContent()
                    tabAdapter.setList(tabs)
                    // each tab's sub-selections, which the selector and the book pages read
                    tabs.forEachIndexed { index, tab -> popLists.put(index, tab.rankingSelectList) }
                    rightPos = 0
                    // For example, with tab types [1, 3, 2] and rankId 2, the tab at index 2 is
                    // selected. If no tab matches, indexOfFirst returns -1 and max clamps it to
                    // the first tab.
                    if (rankId in 2..3) {
                        val pos = tabs.indexOfFirst {
                            it.rankTypeId == rankId
                        }
                        tabAdapter.selectedPosition = max(pos, 0)
                        leftPos = max(pos, 0)
                    } else {
                        tabAdapter.selectedPosition = 0
                        leftPos = 0
                    }
                    // Reads tabAdapter.data after setList, so it uses the newly chosen tab's type.
                    rankingViewModel.loadRankingSelects(tabAdapter.data[leftPos].rankTypeId)
                    // and the title row names its first one, as a tab's click does
                    if (tabs[leftPos].rankingSelectList.isNotEmpty()) rankingController.setRankingBooksSelect(tabs[leftPos].rankingSelectList, rightPos)
                } else if (resource.isError) {
                    tabStateHelper.showError()
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(tabsDisposable)

        val rankingResults = rankingViewModel.rankingResults
        val resultsDisposable = androidx.constraintlayout.core.widgets.analyzer.e_2.b(rankingResults, rankingResults)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                val books = resource.data
                // A page that ends, loaded or failed, ends a pull's refresh too.
                if (books != null || resource.isError) rankingBinding.rankingRefresh.isRefreshing = false
                // Loading leaves the list and the load-more flag untouched; an error ends the page's
                // loading and shows the error state (a first page) or the failed footer (a later one).
                if (books != null) {
                    loadMoreListener.setIsLoadMore(false)
                    listStateHelper.showContent()
                    rankingController.setRankingBooks(books)
                } else if (resource.isError) {
                    loadMoreListener.setIsLoadMore(false)
                    // rankingViewModel.page holds the page of the request that failed: page 1
                    // shows the full error state, and a later page shows the failed footer and
                    // keeps the loaded books.
                    if (rankingViewModel.page == 1) listStateHelper.showError() else rankingController.showLoadMoreFailed()
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(resultsDisposable)

        // Debouncing passes only a value that stays unchanged for one second. For example, 0 then
        // 1 within a second delivers only 1, one second after the last emission.
        val tabSelections = mainViewModel.tabSelections
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            tabSelections.subscribe(
                {
                    // Only a selection value of 1 posts the visibility reset; posting to the list
                    // runs it after pending layout work.
                    if (it == 1) {
                        rankingBinding.rankingList.post(
                            visibilityRunnable
                        )
                    }
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
        )
    }

    /**
     * Gives the selected colour for the current item and the normal popup text colour otherwise,
     * resolved through the fragment's context.
     */
    private fun getTabTextColor(isSelect: Boolean): Int {
        return if (isSelect) ContextCompat.getColor(
            requireContext(),
            R.color.color_rank_tab_select_text
        ) else ContextCompat.getColor(requireContext(), R.color.color_rank_pop_normal_text)
    }
}
