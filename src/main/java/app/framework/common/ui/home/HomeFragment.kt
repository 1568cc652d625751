/*
 * Shows the home page as an Epoxy list in a pull-to-refresh layout, with a state helper for the
 * empty and error screens. onViewCreated builds the HomeController, sends its visibility callbacks
 * to SensorReportViewModel reports, and puts the controller's adapter and span lookup on a
 * 12-column grid. It then subscribes to HomeViewModel and MainViewModel streams on the main
 * thread. onResume attaches the visibility tracker and requests a fresh check before the next
 * draw, and onPause detaches it. onDestroyView clears the controller's listeners and the state
 * helper's layout once the view is gone.
 */
package app.framework.common.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.b_2
import androidx.room.DispatchCallback
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.ActionClickListener
import app.framework.common.ui.bookdetail.BookDetailDispatcher
import app.framework.common.ui.bookdetail.SwitchCallback
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import app.ui.binding.HomePageBinding
import group.deny.app.util.AppUtils
import io.reactivex.internal.functions.Functions
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import app.ui.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks

class HomeFragment : BaseFragment<HomePageBinding>(), ScreenAutoTracker {
    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * These three are assigned in onViewCreated, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper
    lateinit var homeController: HomeController
    lateinit var pagingScrollListener: HomeLoadMoreListener

    // 1 when the app was first launched less than a day ago, else 0
    private val newUser: Int by lazy {
        if (System.currentTimeMillis() <
            AppUtils.getAppFirstLaunchTime(requireContext()) + 86400000
        ) 1 else 0
    }
    /**
     * Scoped to this fragment; newUser is evaluated on first access, which needs an attached
     * context because of requireContext.
     */
    val mViewModel: HomeViewModel by lazy {
        ViewModelProvider(
            this,
            HomeViewModel.ViewModelFactory(newUser)
        ).get(HomeViewModel::class.java)
    }
    private val saViewModel: SensorReportViewModel by lazy {
        ViewModelProvider(this, SensorReportViewModel.ViewModelFactory())
            .get(SensorReportViewModel::class.java)
    }
    /**
     * Scoped to the activity, so every caller that requests MainViewModel from the same activity
     * gets this one instance.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            MainViewModel.Factory()
        ).get(MainViewModel::class.java)
    }

    val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * Does nothing once the fragment is detached or hidden; otherwise it resets impression states,
     * asks for a new check and unregisters modelBuildListener from the controller, which must
     * already be initialized.
     */
    val runnable: Runnable by lazy {
        Runnable {
            if (!isDetached && isVisible) {
                epoxyVisibilityTracker.clearVisibilityStates()
                epoxyVisibilityTracker.requestVisibilityCheck()
                homeController.removeModelBuildListener(modelBuildListener)
            }
        }
    }
    /**
     * Created and registered with the controller in onViewCreated; runnable passes it back to
     * removeModelBuildListener.
     */
    var modelBuildListener: HomeVisibilityListener? = null

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "home")

    override fun getScreenUrl(): String = "home"

    /**
     * Releases the controller callbacks that capture this fragment and saViewModel, and the state
     * helper's layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mStateHelper.statusLayout = null
        homeController.setOnBookItemVisibleChangeListener(null)
        homeController.setOnBannerVisibleChangeListener(null)
        homeController.setOnBookItemFullVisibleChangeListener(null)
        homeController.setOnEpoxyItemClickedListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attach in onResume, so the tracker follows the list only while the fragment
        // is resumed.
        epoxyVisibilityTracker.detach(mBinding.homePageList)
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setLightStatusBar(requireActivity().window, false)
        epoxyVisibilityTracker.attach(mBinding.homePageList)
        // The listener runs once just before the next draw and then removes itself, so the check
        // sees children that are already laid out.
        OneShotPreDrawListener.add(mBinding.root, Runnable {
            epoxyVisibilityTracker.clearVisibilityStates()
            epoxyVisibilityTracker.requestVisibilityCheck()
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle rather than the fragment's.
        mStateHelper = DefaultStateHelper(mBinding.homePageState).apply {
            attachTo(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            setErrorContent(
                getString(R.string.something_went_wrong),
                ActionClickListener(this@HomeFragment, 12)
            )
        }
        mBinding.homePageRefresh.run {
            setScollUpChild(mBinding.homePageList)
        }
        // A partly shown item counts as visible only once 75% of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        homeController = HomeController("home").apply {
            setOnEpoxyItemClickedListener(HomeItemClickListener(this@HomeFragment))
            setOnBookItemVisibleChangeListener { isAppear, sensorData ->
                saViewModel.reportBook(isAppear, "home", sensorData)
            }
            setOnBookItemFullVisibleChangeListener { recommendId, isAppear, position ->
                saViewModel.reportRecommend(
                    isAppear,
                    recommendId,
                    "home",
                    position
                )
            }
            setOnBannerVisibleChangeListener { bannerType: String, bannerId: String, bannerPosition: String, isAppear: Boolean, eventId: String, groupId: String ->
                saViewModel.reportBanner(
                    bannerType, bannerId, bannerPosition, isAppear, eventId, groupId
                )
            }
        }
        modelBuildListener = HomeVisibilityListener(this)
        homeController.addModelBuildListener(modelBuildListener)
        mBinding.homePageList.run {
            // Null turns off change animations on model updates.
            itemAnimator = null
            setDelayMsWhenRemovingAdapterOnDetach(1)
            // Each model's width in columns comes from the controller's spanSizeLookup; for
            // example, a model of size 4 fits three to a row.
            layoutManager = GridLayoutManager(requireContext(), 12).apply {
                spanSizeLookup = homeController.spanSizeLookup
            }
            adapter = homeController.adapter
            addItemDecoration(HomeItemDecoration())
            pagingScrollListener = HomeLoadMoreListener(
                this@HomeFragment,
                layoutManager ?: GridLayoutManager(requireContext(), 6)
            )
            addOnScrollListener(pagingScrollListener)
        }
        mBinding.homePageRefresh.setOnRefreshListener(HomeRefreshListener(this, 0))
        addDisposable {
            mBinding.homePageRewardsClose.clicks()
                .subscribe {
                    Objects.requireNonNull(mainViewModel)
                    mBinding.homePageRewards.visibility = View.GONE
                }
        }
        // hide() gives the subscriber an Observable it cannot push into; each emission is handled
        // on the main thread by the doOnNext callback.
        val bookListDisposable = mViewModel.bookListSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(DispatchCallback(this, 15))
            .subscribe()
        val bookDetailDisposable = mViewModel.recommendSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(BookDetailDispatcher(this, 16))
            .subscribe()
        // Errors go to Functions.ON_ERROR_MISSING, which hands them to RxJavaPlugins.onError
        // rather than handling them here.
        val subscribe = mainViewModel.observeChannels
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                b_2(this, 22), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
            )
        // debounce passes on only the last selection after one second with no new one; taps at 0
        // ms and 400 ms give a single emission at about 1400 ms.
        val bottomTabSelectDisposable = mainViewModel
            .tabSelections
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SwitchCallback(this, 17))
            .subscribe()
        // The four stream subscriptions go into the base class's disposables; the rewards
        // close-button click stream was registered separately through addDisposable.
        disposables.addAll(
            bookListDisposable,
            subscribe,
            bookDetailDisposable,
            bottomTabSelectDisposable,
        )
    }
}
