/*
 * Shows one recommendation list as a scrolling column of books. The list id comes from the "tj_id"
 * argument in onAttach and is passed to HomeMoreViewModel's factory, so it must be set before the
 * lazy view model is first used. onViewCreated sets up the list, the state helper, refresh and
 * back navigation, then subscribes to the view model's state stream. Each emitted Resource goes
 * through onStateChanged, which rebuilds the Epoxy models or shows the empty or error state. Book
 * clicks, tag clicks and visibility changes each lead to navigation or analytics reports.
 */
package app.framework.common.ui.home.more

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.home.epoxy_models.LoadMoreEndedItemModel
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.widgets.DefaultStateHelper

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R

import app.ui.binding.HomeMoreBinding

import app.startup.ErrorMessageHelper

import group.deny.app.analytics.SensorsAnalytics

import app.book.model.StoreRecommend

import org.json.JSONObject

import resource.Resource
import resource.ResourceState


class HomeMoreFragment : BaseFragment<HomeMoreBinding>(), ScreenAutoTracker {

    companion object

    /**
     * One tracker for the fragment's lifetime; it is attached to each new list view in
     * onViewCreated and detached in onDestroyView, so it never holds a destroyed view.
     */
    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Created in onViewCreated, so it must not be used before the view exists.
     */
    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * Recommendation list id, used both to load the books and as recommendId in every item's
     * sensor data.
     */
    private lateinit var mID: String

    private val saViewModel: SensorReportViewModel by lazy {
        ViewModelProvider(
            this,
            SensorReportViewModel.ViewModelFactory()
        )[SensorReportViewModel::class.java]
    }

    /** The view model, for the pull-to-refresh listener (HomeRefreshListener). */
    val viewModel: HomeMoreViewModel
        get() = mViewModel

    /**
     * Lazy, so the factory reads mID on first access; that access must come after onAttach has set
     * it.
     */
    private val mViewModel: HomeMoreViewModel by lazy {
        ViewModelProvider(
            this,
            HomeMoreViewModel.Factory(mID)
        )[HomeMoreViewModel::class.java]
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "recommend_more")
    }

    override fun getScreenUrl(): String {
        return "recommend_more"
    }

    /**
     * Reads the id here so it is available before onViewCreated creates the view model through the
     * first mViewModel access.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            mID = it.getString("tj_id", "")
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeMoreBinding {
        val view = inflater.inflate(R.layout.home_more_list_frag, container, false)

        return HomeMoreBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup recyclerview
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        // With the 75 percent threshold set above, an item counts as partially visible only once
        // three quarters of it is on screen, which drives the visibleChangeListener reports below.
        epoxyVisibilityTracker.attach(mBinding.list)

        mBinding.list.apply {
            // No item animator, so rows do not run change animations each time withModels rebuilds
            // the list.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration())
        }

        mStateHelper = DefaultStateHelper(mBinding.state).apply {
            attachTo(viewLifecycleOwner)

            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // The retry button on the error view reloads through the same fetchData as
            // pull-to-refresh.
            setErrorContent(getString(R.string.something_went_wrong),
                View.OnClickListener { mViewModel.fetchData() })
        }

        mBinding.refresh.setOnRefreshListener {
            mViewModel.fetchData()
        }

        // Toolbar back arrow behaves like the system back button.
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Results are moved to the main thread because onStateChanged changes views; the
        // disposable joins the fragment's disposables collection.
        val disposable = mViewModel.stateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onStateChanged(it) }
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Detaches from the list it was attached to, since the next onViewCreated attaches to a new
     * list view.
     */
    override fun onDestroyView() {
        epoxyVisibilityTracker.detach(mBinding.list)
        super.onDestroyView()
    }

    /**
     * Only Done, SuccessState and ErrorState are handled; any other state leaves the screen as it
     * is.
     */
    fun onStateChanged(resource: Resource<StoreRecommend>) {
        when {
            resource.state == ResourceState.Done -> {
                mStateHelper.reset()
            }

            resource.state == ResourceState.SuccessState -> {
                mBinding.toolbar.title = resource.data?.name
                mBinding.refresh.isRefreshing = false

                // False when data, books or the list itself is missing, so a null result shows the
                // empty state rather than an empty list.
                val isNotEmpty = resource.data?.books?.isNotEmpty() ?: false

                if (isNotEmpty) {
                    resource.data?.let {
                        // Rebuilds every model from scratch on each success; the ids keep Epoxy's
                        // diffing stable across refreshes.
                        mBinding.list.withModels {
                            it.books.forEachIndexed { index, book ->
                                val bookMoreListItem = BookMoreListItemModel().apply {
                                    // For example a book with id 42 gets the model id
                                    // "bookMoreListItem 42", so duplicate book ids would give
                                    // duplicate model ids.
                                    id("bookMoreListItem ${book.id}")
                                    book(book)
                                    // The list has a single group, so the position in the group
                                    // and on the page are the same index; the third book gets 2
                                    // for both.
                                    sensorData(
                                        ItemSensorData(
                                            bookId = book.id.toString(),
                                            indexInGroup = index,
                                            indexInPage = index,
                                            recommendId = mID
                                        )
                                    )

                                    // Opens the book detail and reports the click; a missing
                                    // sensorData reports index 0 and a null recommendId.
                                    listener { bookItem, sensorData ->
                                        BookDetailActivity.Launcher.start(
                                            requireContext(),
                                            bookItem.id.toString()
                                        )

                                        SensorsAnalytics.trackItemClickShort(
                                            indexInGroup = sensorData?.indexInGroup ?: 0,
                                            indexInPage = sensorData?.indexInPage ?: 0,
                                            recommendId = sensorData?.recommendId,
                                            page = "recommend_more",
                                            bookId = bookItem.id.toString()
                                        )
                                    }

                                    // A tapped tag opens that tag's book list, with null passed as
                                    // the third argument.
                                    itemClickListener { tagname ->
                                        TagBookListActivity.navigateToTagBooks(
                                            requireContext(),
                                            tagname,
                                            null
                                        )
                                    }

                                    // Each visibility change of a row is sent through saViewModel
                                    // with the page name "recommend_more" and the row's sensor
                                    // data.
                                    visibleChangeListener { visible, _, sensorData ->
                                        saViewModel.reportBook(
                                            visible,
                                            "recommend_more",
                                            sensorData
                                        )
                                    }
                                }
                                add(bookMoreListItem)
                            }

                            // A footer row added after the last book marks that no more items will
                            // load.
                            val loadMoreEndedItem = LoadMoreEndedItemModel()
                            loadMoreEndedItem.withLoadMoreEndedId()
                            add(loadMoreEndedItem)
                        }
                    }

                    mStateHelper.showContent()
                } else {
                    mStateHelper.showEmpty()
                }
            }

            // The is check smart-casts the state, so its code and desc can be read for the
            // message.
            resource.state is ResourceState.ErrorState -> {
                mBinding.refresh.isRefreshing = false
                // The message is built from the error's code and description and shown in the
                // error view before it is displayed.
                val errorMessage = ErrorMessageHelper.errorMessage(
                    requireContext(),
                    resource.state.code,
                    resource.state.desc
                )
                mStateHelper.setErrorDesc(errorMessage)
                mStateHelper.showError()
            }
        }
    }
}
