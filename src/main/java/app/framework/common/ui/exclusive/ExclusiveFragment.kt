/*
 * Shows one channel's book list in a twelve-column grid. The grid is built by a HomeController,
 * which forwards clicks and item impressions to SensorReportViewModel for reporting. onViewCreated
 * sets up the state helper, controller, list and listeners, then subscribes on the main thread to
 * three streams: the view model's channel stream, its result stream and tab selections from the
 * activity-scoped MainViewModel. loadMore asks the repository for another rank page and hands the
 * result to the view model. onResume and onPause attach and detach the Epoxy visibility tracker,
 * so impressions are tracked only while the fragment is resumed.
 */
package app.framework.common.ui.exclusive

import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.BookDetailOperators
import app.framework.common.ui.bookdetail.ClickDispatcher
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.bookdetail.ResultMapper
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.home.HomeController
import app.framework.common.ui.home.SensorReportViewModel
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.HomePageBinding
import io.reactivex.internal.functions.Functions
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import app.ui.StatusBarUtils

class ExclusiveFragment : BaseFragment<HomePageBinding>(), ScreenAutoTracker {
    lateinit var stateHelper: DefaultStateHelper
    lateinit var controller: HomeController
    private lateinit var modelBuildListener: ExclusiveVisibilityListener
    lateinit var loadMoreListener: ExclusiveLoadMoreListener
    /**
     * Read once, on first access, from the fragment arguments. A missing argument gives an empty
     * id instead of null.
     */
    private val channelId by lazy {
        arguments?.getString("channel_id").orEmpty()
    }
    /**
     * Serves as the screen URL, the tracked title and the reporting tag. For example, a
     * channel_name of "Romance" gives "channel_Romance".
     */
    val channelTag by lazy {
        "channel_" + arguments?.getString("channel_name").orEmpty()
    }

    /**
     * Scoped to this fragment and built with channelId, so the arguments must be set before first
     * access.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ExclusiveViewModel.Factory(channelId))
            .get(ExclusiveViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every fragment of the same activity gets this same instance.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory())
            .get(MainViewModel::class.java)
    }
    private val saViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())
            .get(SensorReportViewModel::class.java)
    }
    /**
     * One tracker is kept for the fragment's whole life and reattached on each resume.
     */
    private val epoxyTracker by lazy {
        EpoxyVisibilityTracker()
    }
    val runnable by lazy {
        DetachCheckRunnable(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    /**
     * Puts the scroll listener into load-more mode and shows the footer before the request starts.
     */
    fun loadMore() {
        loadMoreListener.setIsLoadMore(true)
        controller.showLoadMore()
        val model = viewModel
        val moreBooks = model.repository
            .getRankPage(controller.moreBooksSize, model.channelId, null, null)
            .map(RxMappers.VALUE_TO_RESULT)
        // Falls back to an error result instead of failing the stream
        val withFallback = moreBooks.onErrorReturn { RxMappers.ERROR_TO_RESULT.apply(it) }
        // The subscription goes to the view model's disposables, not the fragment's, so it follows
        // the view model's lifetime.
        val disposable = withFallback.doOnSuccess(androidx.room.b_2(model, 13)).subscribe()
        model.disposables.add(disposable)
    }

    override fun getScreenUrl() = channelTag

    /**
     * The key is the literal "$title"; the dollar sign is escaped to stop string interpolation.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", channelTag)
        return properties
    }

    /**
     * The controller and state helper are fields that outlive the view. Their references to the
     * destroyed layout and its listeners are dropped here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stateHelper.statusLayout = null
        controller.setOnBannerVisibleChangeListener(null)
        controller.setOnBookItemFullVisibleChangeListener(null)
        controller.setOnBookItemVisibleChangeListener(null)
        controller.setOnEpoxyItemClickedListener(null)
    }

    override fun onPause() {
        super.onPause()
       (binding as HomePageBinding).let { binding ->
           epoxyTracker.detach(binding.homePageList)
       }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar style is set again whenever the fragment returns
        // to the foreground.
        StatusBarUtils.setLightStatusBar(requireActivity().window, false)
        (binding as HomePageBinding).let { binding ->
            epoxyTracker.attach(binding.homePageList)
            // Runs once, just before the next draw after attaching. It clears old visibility
            // states so that items already on screen are checked again.
            OneShotPreDrawListener.add(binding.root, VisibilityTrackingRunnable(binding.root, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as HomePageBinding).let { binding ->
            binding.homePageRewards.visibility = View.GONE
            // Bound to the view lifecycle. The error state gets a ClickDispatcher bound to this
            // fragment.
            stateHelper = DefaultStateHelper(binding.homePageState).apply helper@{
                attachTo(viewLifecycleOwner)
                val tips = getString(R.string.there_is_nothing)
                setEmptyContent(R.drawable.img_list_empty_state, tips)
                val error = getString(R.string.something_went_wrong)
                setErrorContent(error, ClickDispatcher(this@ExclusiveFragment, 5))
            }
            val refreshLayout = binding.homePageRefresh
           refreshLayout.setScollUpChild(binding.homePageList)
            // An item counts as partially visible once 75 percent of it is on screen.
            epoxyTracker.partialImpressionThresholdPercentage = 75
            controller = HomeController(channelTag).apply {
                setOnEpoxyItemClickedListener(ExclusiveItemClickListener(this@ExclusiveFragment))
                setOnBookItemVisibleChangeListener { add, sensorData ->
                    saViewModel.reportBook(add, channelTag, sensorData)
                }
                setOnBookItemFullVisibleChangeListener { recommendId, add, index ->
                    saViewModel.reportRecommend(add, recommendId, channelTag, index)
                }
                setOnBannerVisibleChangeListener { bannerType, bannerId, bannerPosition, add, eventId, groupId ->
                    saViewModel.reportBanner(bannerType, bannerId, bannerPosition, add, eventId, groupId)
                }
            }
            modelBuildListener = ExclusiveVisibilityListener(this)
            controller.addModelBuildListener(modelBuildListener)
            binding.homePageList.apply {
                itemAnimator = null
                // Each row has 12 spans, and the controller's lookup sets each model's width. For
                // example, span 4 fits three items in a row and span 6 fits two.
                layoutManager = GridLayoutManager(requireContext(), 12).apply {
                    spanSizeLookup = this@ExclusiveFragment.controller.spanSizeLookup
                }
                adapter = controller.getAdapter()
                addItemDecoration(ExclusiveItemDecoration())
            }
            // Uses the list's own layout manager; the six-span grid is only a fallback for a null
            // value.
            loadMoreListener = ExclusiveLoadMoreListener(this, binding.homePageList.layoutManager
                    ?: GridLayoutManager(requireContext(), 6)).apply {
                binding.homePageList.addOnScrollListener(this)
            }
            refreshLayout.setOnRefreshListener(ExclusiveRefreshListener(this, 0))

            val channels = viewModel.channelsSubject
            val channelsObservable = androidx.appcompat.widget.h_2.c(channels, channels).observeOn(AndroidSchedulers.mainThread())
            val channelsDisposable = channelsObservable.subscribe(BookDetailDispatcher(this, 9), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            // The window passed here is 1000 milliseconds, that is one second.
            val tabObservable = mainViewModel.tabSelections
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // Only the last selection in a burst reaches the handler, after one quiet second. For
            // example, selections at 0 ms and 400 ms deliver a single event at 1400 ms.
            val tabDisposable = tabObservable.subscribe(androidx.room.b_2(this, 12), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            val results = viewModel.resultSubject
            val resultObservable = androidx.constraintlayout.core.widgets.analyzer.e_2.b(results, results).observeOn(AndroidSchedulers.mainThread())
            val resultDisposable = resultObservable.subscribe(SwitchCallback(this, 11), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            // All three subscriptions belong to the fragment's disposables, not the view model's.
            disposables.addAll(channelsDisposable, tabDisposable, resultDisposable)
        }
    }

    companion object

    /**
     * Resets the tracker and asks for a fresh check, so impressions start over from the current
     * layout.
     */
    class VisibilityTrackingRunnable(view: View, val fragment: ExclusiveFragment) : Runnable {
        override fun run() {
            fragment.epoxyTracker.clearVisibilityStates()
            fragment.epoxyTracker.requestVisibilityCheck()
        }
    }

    /**
     * Does nothing once the fragment is detached or hidden, which avoids touching a tracker whose
     * list is gone.
     */
    class DetachCheckRunnable(val fragment: ExclusiveFragment) : Runnable {
        override fun run() {
            if (fragment.isDetached || !fragment.isVisible) return
            fragment.epoxyTracker.clearVisibilityStates()
            fragment.epoxyTracker.requestVisibilityCheck()

            // After this one recheck, later model builds no longer call
            // ExclusiveVisibilityListener.
            fragment.controller.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
