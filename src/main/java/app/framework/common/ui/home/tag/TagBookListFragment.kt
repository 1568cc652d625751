/*
 * Shows the books for one tag, taken from the "keyword" argument, with an optional section id, as
 * a paged list that the user can narrow with up to two filters. The arguments go into a view-model
 * factory. The view model's first-page, next-page and error streams are observed on the main
 * thread and handed to consumer objects. Those consumers drive the TagListController, whose
 * adapter backs the RecyclerView. Submitting the FilterLayout stores both filters in the view
 * model, rebuilds the chip row and refreshes the list. The lazy members touch the binding or the
 * controller, so they must first be used after onViewCreated has run.
 */
package app.framework.common.ui.home.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.BookDetailMultiClickListener
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.UiEventConsumer
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.FilterSearchDisplayBinding
import app.ui.binding.TagListBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class TagBookListFragment : BaseFragment<TagListBinding>(), ScreenAutoTracker {

    /**
     * A missing bundle or key gives an empty string, which then becomes both the toolbar title and
     * the factory's tag.
     */
    private val bookTag: String by lazy {
        arguments?.getString("keyword", "").orEmpty()
    }

    /**
     * Stays null when no section id was passed, and is handed to the factory as is.
     */
    private val bookSection: String? by lazy {
        arguments?.getString("section_id")
    }

    /**
     * Assigned in onViewCreated. The filter submit callback calls controller.showLoadMore(), so a
     * submit before then would throw UninitializedPropertyAccessException.
     */
    lateinit var controller: TagListController

    companion object

    /**
     * Scoped to this fragment, so every read of viewModel within the fragment's lifetime reaches
     * the same TagListViewModel.
     */
    val viewModel: TagListViewModel by lazy {
        val viewModelFactory = TagListViewModel.Factory(bookTag, bookSection)
        ViewModelProvider(this, viewModelFactory).get(TagListViewModel::class.java)
    }

    val filterLayout: FilterLayout by lazy {
        val filterLayout = FilterLayout(requireContext())
        // Non-submit events are ignored. On submit, the chip row is cleared and rebuilt from the
        // current filters, so it holds at most two chips. Then the load-more footer is shown and
        // the list is refreshed.
        filterLayout.setOnSubmitListener { isSubmit, _, primaryFilter, secondaryFilter ->
            if (!isSubmit) return@setOnSubmitListener
            viewModel.apply {
                this.selectedFilter = primaryFilter
                this.secondaryFilter = secondaryFilter
            }
            updateFilterSelected()
            mBinding.filterGroup.removeAllViews()
            mBinding.filterGroup.visibility = View.GONE

            // Each filter is a pair whose second element is the text shown on the chip.
            viewModel.selectedFilter?.let {
                val chipView = FilterSearchDisplayBinding.inflate(layoutInflater, mBinding.filterGroup, false)
                chipView.wordText.text = it.second
                // Closing a chip clears only its own filter and resets only its own FilterLayout
                // group: 2 here, 3 for the secondary chip. The other filter stays applied.
                chipView.clearButton.setOnClickListener { view ->

                    mBinding.filterGroup.removeView(chipView.root)
                    // The row is hidden only after its last chip is gone.
                    if (mBinding.filterGroup.childCount == 0) {
                        mBinding.filterGroup.visibility = View.GONE
                    }

                    filterLayout.resetGroup(2, true)

                    viewModel.selectedFilter = null
                    updateFilterSelected()
                    viewModel.refresh()

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                mBinding.filterGroup.addView(chipView.root)
                mBinding.filterGroup.visibility = View.VISIBLE
            }

            viewModel.secondaryFilter?.let {
                val chipView = FilterSearchDisplayBinding.inflate(layoutInflater, mBinding.filterGroup, false)
                chipView.wordText.text = it.second
                chipView.clearButton.setOnClickListener { view ->
                    mBinding.filterGroup.removeView(chipView.root)
                    if (mBinding.filterGroup.childCount == 0) {
                        mBinding.filterGroup.visibility = View.GONE
                    }
                    filterLayout.resetGroup(3, true)
                    viewModel.secondaryFilter = null
                    updateFilterSelected()
                    viewModel.refresh()

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                mBinding.filterGroup.addView(chipView.root)
                mBinding.filterGroup.visibility = View.VISIBLE
            }
            controller.showLoadMore()
            viewModel.refresh()
        }

        filterLayout
    }

    /**
     * First access needs mBinding and viewLifecycleOwner, so it must come after the view exists.
     * The retry action on the error state refreshes the view model.
     */
    val stateHelper: DefaultStateHelper by lazy {
        DefaultStateHelper(mBinding.statusLayout).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            setErrorState(getString(R.string.something_went_wrong)) { view ->
                viewModel.refresh()

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
    lateinit var scrollListener: TagBookListLoadMoreScrollListener

    /**
     * Highlights the filter button while either filter is set.
     */
    private fun updateFilterSelected() {
        mBinding.searchFilter.isSelected =
            viewModel.selectedFilter != null || viewModel.secondaryFilter != null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagListBinding {
        return TagListBinding.inflate(inflater, container, false)
    }

    override fun getScreenUrl(): String = "tag_books"

    /**
     * The backslash keeps Kotlin from treating $title as a template, so the key is the literal
     * "$title".
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "tag_books")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.toolbar.title = bookTag
        mBinding.toolbar.setNavigationOnClickListener(
            BookDetailMultiClickListener(this, 11)
        )
        // A new controller is built each time the view is created. A book tap opens its detail
        // screen with "tag_books" as the source, and a tag tap inside an item opens another tag
        // list.
        controller = TagListController().apply {
            setOnBookItemClickedListener { bookId, _, _, _ ->
                HashMap<String, String>().put("book_id", bookId)
                AnalyticsTracker.mFbLogger.logEvent("tag_book_click")
                AnalyticsTracker.mAnalytics.logEvent()
                BookDetailActivity.start(requireContext(), bookId, "tag_books")
            }
            mFlItemClick = { tag, section ->
                TagBookListActivity.navigateToTagBooks(requireContext(), tag, section)
            }
        }

        mBinding.recyclerView.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter

            addItemDecoration(TagBookListSpacingDecoration(this@TagBookListFragment))
        }

        // The fallback manager is only used if the RecyclerView has none; the one assigned just
        // above is normally reused.
        scrollListener = TagBookListLoadMoreScrollListener(
            this,
            (mBinding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext()))
        )
        mBinding.recyclerView.addOnScrollListener(scrollListener)

        mBinding.tagListRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        mBinding.searchFilter.setOnClickListener {

            // Does nothing until the view model has filter data. Group 1 is always reset with
            // false, and is reset again with true only when neither filter is selected.
            if (viewModel.searchFilter != null) {
                filterLayout.resetGroup(1, false)

                if (viewModel.selectedFilter == null && viewModel.secondaryFilter == null)
                    filterLayout.resetGroup(1, true)
                filterLayout.setData(viewModel.searchFilter!!)
                filterLayout.show()
            }
        }

        // Each stream is moved onto the main thread before its consumer runs. The subscriptions
        // are collected in disposables.
        disposables.add(
            viewModel.firstPageResults
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(TagBookListStateConsumer(this))
                .subscribe()
        )

        disposables.add(
            viewModel.nextPageResults
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(UiEventConsumer(this, 16))
                .subscribe()
        )

        disposables.add(
            viewModel.errors
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ObserverDispatcher(this, 20))
                .subscribe()
        )
    }
}
