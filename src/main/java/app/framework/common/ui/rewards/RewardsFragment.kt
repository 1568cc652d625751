/*
 * Runs the rewards screen: a three-tab header, a list drawn by MissionController, and Tapjoy
 * offer-wall placements. onViewCreated wires the list callbacks, subscribes to the view model's
 * streams on the main thread and keeps those subscriptions in viewDisposables until onDestroyView
 * clears them. Most paths end in viewModel.bindMissions(), whose result arrives on missionPages
 * and is split into check-in, one-time and daily lists, or turns the state view to error. Actions
 * by a user whose AppState.userId is not positive open LoginActivity with request code 111, and a
 * RESULT_OK for that code reloads the missions.
 */
package app.framework.common.ui.rewards

import io.reactivex.android.schedulers.AndroidSchedulers
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.MatrixApplication
import app.framework.common.ui.login.LoginActivity
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.MissionBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import app.dialog.LoadingDialog
import group.deny.app.analytics.AnalyticsTracker
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.json.JSONObject
import app.navigation.UrlRouter
import app.state.AppState

/**
 * Through ScreenAutoTracker the screen also reports itself to the analytics SDK under the name
 * lottery, the same value the login launches pass as source_page.
 */
class RewardsFragment : BaseFragment<MissionBinding>(), ScreenAutoTracker {
    companion object {
        @JvmStatic
        fun selectTab(f: RewardsFragment, position: Int) {
            // Both calls go to the navigator with no pager behind it: onPageSelected marks the
            // tab, and onPageScrolled with offset 0 moves the indicator straight onto that tab.
            getBinding(f).tab.run {
                navigator?.onPageSelected(position)
                navigator?.onPageScrolled(position, 0f, 0)
            }
        }

        @JvmStatic
        fun scrollToPosition(
            f: RewardsFragment,
            list: RecyclerView,
            position: Int,
        ) {
            // first and last are the adapter positions of the first and last attached children, so
            // only rows currently laid out count as visible.
            val first = list.getChildLayoutPosition(list.getChildAt(0))
            val last = list.getChildLayoutPosition(list.getChildAt(list.childCount - 1))
            // Three cases. With first=3 and last=8: position 2 scrolls smoothly to it; position 5
            // gives index 2 and scrolls by that child's top so its row lands at the list's top;
            // position 12 starts a smooth scroll and records 12 on the fragment as a pending
            // target.
            when {
                position <= first -> {
                    list.smoothScrollToPosition(position)
                }
                position <= last -> {
                    val index = position - first
                    // Guards getChildAt against an index outside the attached children, which
                    // would return null.
                    if (index in 0 until list.childCount) {
                        list.smoothScrollBy(0, list.getChildAt(index).top)
                    }
                }
                else -> {
                    list.smoothScrollToPosition(position)
                    f.scrollTarget = position
                    f.scrollPending = true
                }
            }
        }

        /**
         * Index into tabList, so 0 is the first title, the earn-rewards tab.
         */
        const val DEFAULT_TAB = 0

        /**
         * The !! throws if the binding is null, so callers must run only while the fragment's view
         * exists.
         */
        @JvmStatic
        fun getBinding(f: RewardsFragment): MissionBinding = f.binding!!
    }

    /**
     * Built on first use and scoped to this fragment through ViewModelProvider, so the same
     * instance survives configuration changes.
     */
    val viewModel: RewardsViewModel by lazy {
        ViewModelProvider(this, RewardsViewModel.ViewModelFactory()).get(
            RewardsViewModel::class.java
        )
    }
    /**
     * Only loadingState dismisses this dialog, and touching it there creates it if nothing has
     * shown it yet.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext()).also { dialog ->
            dialog.message = getString(R.string.loading_message)
        }
    }
    lateinit var stateHelper: DefaultStateHelper

    /**
     * The list's load-more listener and page cursor, for the merged retry click
     * (ActivityCenterClickListener kind 22), which re-enables loading more and restarts at the
     * first page.
     */
    @JvmField
    var loadMoreListener: app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener? = null
    @JvmField
    var pageCursor = ""
    lateinit var controller: MissionController
    lateinit var tabList: Array<String>
    lateinit var scrollListener: RewardsLoadMoreListener
    /**
     * False from a tab click until the list next stops, so the scroll that click starts does not
     * select a tab again.
     */
    var userScrolling = true
    /** The cursor the next activity page is asked for. */
    var mNext = ""
    /**
     * Written only by scrollToPosition when the target lies below the last attached row.
     */
    var scrollPending = false
    var scrollTarget = 0
    /**
     * Set by dailyListener after it opens an external link or action, and consumed once by
     * onResume.
     */
    var needsReload = false
    var pendingAction = ""
    var currentTab = 0
    var firstLoad = true
    /**
     * Keyed by pointsAdsId; a LinkedHashMap keeps insertion order, and a repeated id replaces the
     * earlier placement.
     */
    val offerWallPlacements = LinkedHashMap<String, TJPlacement>()
    /**
     * Computed once from the application helper: the first entry whose position is 10, reduced to
     * items with pointsType 1. It is null when the helper or that entry is missing, and then no
     * placement is made.
     */
    private val pointWallItems by lazy {
        val applicationContext = requireContext().applicationContext as MatrixApplication
        applicationContext.helper?.positionList?.find {
            it.position == 10
        }?.list?.run {
            filter {
                it.pointsType == 1
            }
        }
    }
    /**
     * One container for every stream subscription made in onViewCreated.
     */
    val viewDisposables = io.reactivex.disposables.CompositeDisposable()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // 111 is the request code every login launch in this file uses, so only a successful
        // return from those screens resets the state view and reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            stateHelper.reset()
            pendingAction = ""
            viewModel.bindMissions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // clear, unlike dispose, leaves the container usable, so the subscriptions added again
        // when the view is recreated stay live.
        viewDisposables.clear()
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before reloading so that one return from an opened link triggers one
        // reload.
        if (needsReload) {
            needsReload = false
            stateHelper.reset()
            viewModel.bindMissions()
        }
    }

    /**
     * Separate from loadingDialog; it serves check-in, claiming, and the rewardClicks and
     * positionEvents replies that dismiss it.
     */
    lateinit var dialog : LoadingDialog

    /** Today's check-in premium (vouchers) from the last mission page; 0 before it loads. */
    val vouchers: Int get() = viewModel.missionPages.value?.data?.checkIn?.todayPremium?.toIntOrNull() ?: 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order here fixes each tab's index, and the same array is handed to
        // MissionController.
        tabList =
            arrayOf(
                getString(R.string.account_center_earn_rewards),
                getString(R.string.mission_title),
                getString(R.string.mission_activity_title),
            )

        getBinding(this).tab.navigator = CommonNavigator(requireContext()).apply {
            adapter =
                RewardsTabAdapter(this@RewardsFragment)
            // Adjust mode spreads the tab titles evenly across the width instead of letting the
            // strip scroll.
            isAdjustMode = true
        }

        getBinding(this).toolbar.inflateMenu(R.menu.mission_menu)

        getBinding(this).toolbar.setOnMenuItemClickListener(::onMenuItemClick)

        dialog = LoadingDialog(requireContext())
        // state view
        stateHelper =
            DefaultStateHelper(getBinding(this).status).apply {
                attachTo(viewLifecycleOwner)
                // The retry action resets the state view and reloads, the same as pull-to-refresh.
                setErrorContent(getString(R.string.error_hint_text_common), ::onErrorRetryClick)
            }

        // epoxy list
        controller =
            MissionController().apply {
                this.tabList = this@RewardsFragment.tabList
                signListener = {
                    // A positive AppState.userId counts as signed in; otherwise the login screen is
                    // launched with request code 111.
                    if(AppState.userId > 0){
                        dialog.message = getString(R.string.mission_checking_in)
                        dialog.show()
                        // The 1 pushed into pageRequests starts check-in; the dialog stays up
                        // until one of the reply streams below dismisses it.
                        viewModel.pageRequests.onNext(1)
                    }else{
                        LoginActivity.createIntent(requireContext()).apply {
                            putExtra("source_page","lottery")
                            startActivityForResult(this, 111)
                        }
                    }
                }

                pointWallListener = { it ->
                    if (AppState.userId > 0) {
                        val id = it.pointsAdsId
                        // Placements are requested at setup only while Tapjoy is connected, so a
                        // disconnected SDK is refused here before any placement is looked up.
                        if (!Tapjoy.isConnected()) {
                            com.bumptech.glide.f_2.w(requireContext(), getString(R.string.rewards_points_failed))
                        } else {
                            offerWallPlacements[id]?.apply {
                                // Whether or not content was ready, requestContent then asks for
                                // fresh content, so a later click can find it loaded.
                                if (isContentReady)
                                    showContent()
                                else
                                    com.bumptech.glide.f_2.w(requireContext(), getString(R.string.offer_wall_failed))
                                requestContent()
                            } ?: let {
                                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.offer_wall_failed))
                            }
                        }
                    } else {
                        val intent = Intent(requireContext(),LoginActivity::class.java).apply {
                            putExtra("source_page","lottery")
                        }
                        startActivityForResult(intent, 111)
                    }
                }

                dailyListener = {
                    if(AppState.userId > 0){
                        // Only the statuses hang_in_the_air and receive do anything; any other
                        // status is ignored.
                        if(it.statusCode == "hang_in_the_air"){
                            try {
                                // Precedence is a non-empty deep link, then a non-empty url, then
                                // the share action, then any other action started as an intent
                                // limited to this app's package.
                                when{
                                    it.deepLink.length > 0 -> {
                                        UrlRouter().openUrl(requireContext(),it.deepLink,"lottery")
                                    }
                                    it.url.length > 0 -> {
                                        UrlRouter().openUrl(requireContext(),it.url,"lottery")
                                    }
                                    "share" == it.action -> {
                                        viewModel.checkIn()
                                        AnalyticsTracker.logRate("")
                                    }
                                    else -> {
                                        requireContext().startActivity(Intent(it.action).apply {
                                            setPackage(requireContext().packageName)
                                        })
                                    }
                                }
                                // reload the missions when the user comes back
                                needsReload = true
                            } catch (e: Exception) {
                                com.bumptech.glide.f_2.w(requireContext(), getString(R.string.something_went_wrong))
                            }
                        }else if(it.statusCode == "receive"){
                            dialog.message = "Claiming reward"
                            dialog.show()
                            val id = it.id
                            // The mission id goes into tabSelections, and the dialog shown above
                            // stays until a reply stream dismisses it.
                            viewModel.tabSelections.onNext(id)
                        }
                    }else{
                        val intent = Intent(requireContext(),LoginActivity::class.java).apply {
                            putExtra("source_page","lottery")
                        }
                        startActivityForResult(intent, 111)
                    }
                }

                toActiveCenterListener = { status, text ->
                    if(status != 2){
                        if (!UrlRouter().openUrl(requireContext(),text,"lottery")) {
                            val intent = Intent(requireContext(), LoginActivity::class.java)
                            startActivityForResult(intent, 111)
                        }
                    }else{
                        com.bumptech.glide.f_2.w(requireContext(), getString(R.string.activity_is_over))
                    }

                }
            }
        getBinding(this).list.run {
            setAdapter(controller.adapter)
            layoutManager = LinearLayoutManager(context)
            // With no item animator, rows rebuilt by the controller redraw in place instead of
            // animating.
            itemAnimator = null
            // The layout manager was set two lines above, so the fallback instance is not used
            // here.
            val manager = getBinding(this@RewardsFragment).list.layoutManager
                ?: LinearLayoutManager(context)
            addOnScrollListener(
                RewardsLoadMoreListener(this@RewardsFragment, manager).also {
                    scrollListener = it
                },
            )
            addOnScrollListener(
                RewardsScrollListener(
                    this@RewardsFragment,
                ),
            )
        }

        getBinding(this).toolbar.setNavigationOnClickListener { requireActivity().finish() }

        getBinding(this).refresh.setOnRefreshListener {
            stateHelper.reset()
            viewModel.bindMissions()
        }

        // Every stream is hidden behind hide() and observed on the main thread, because each
        // handler touches views or dialogs.
        val missionPagesDisposable = viewModel.missionPages
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                getBinding(this).refresh.isRefreshing = false
                val data = resource.data
                // A page with no data, whatever caused it, shows the error state instead of the
                // lists.
                if (data != null) {
                    controller.setCheckIn(data.checkIn)
                    controller.setOnceList(data.mission.onceList)
                    controller.setDailyList(data.mission.welfareList)
                    stateHelper.showContent()
                } else {
                    stateHelper.showError()
                }
            }
            .subscribe()

        val rewardClicksDisposable = viewModel.rewardClicks
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                dialog.dismiss()
                viewModel.bindMissions()
            }
            .subscribe()

        val pageClicksDisposable = viewModel.pageClicks
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                viewModel.bindMissions()
            }
            .subscribe()

        val checkInStateDisposable = viewModel.checkInState
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.updateCheckStatus(it.checkIn)
            }
            .subscribe()

        val positionEventsDisposable = viewModel.positionEvents
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                dialog.dismiss()
                viewModel.bindMissions()
            }
            .subscribe()

        val loadingStateDisposable = viewModel.loadingState
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Dismisses the lazily built loadingDialog, not dialog, before reloading.
                loadingDialog.dismiss()
                viewModel.bindMissions()
            }
            .subscribe()

        val visibilityStateDisposable = viewModel.visibilityState
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()

        val errorEventsDisposable = viewModel.errorEvents
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                if (resource.data == null) {
                    stateHelper.showError()
                }
            }
            .subscribe()

        // A stream observed above but left out of this call is not covered by the viewDisposables
        // call in onDestroyView.
        viewDisposables.addAll(
            missionPagesDisposable,
            rewardClicksDisposable,
            pageClicksDisposable,
            checkInStateDisposable,
            positionEventsDisposable,
            loadingStateDisposable,
            visibilityStateDisposable,
            errorEventsDisposable,
        )

        // TapJoy
        Tapjoy.setActivity(requireActivity())

        // Tapjoy.setActivity runs first so the placements made here are tied to this screen's
        // activity.
        pointWallItems?.forEach { history ->
            val id = history.pointsAdsId
            val placement: TJPlacement = Tapjoy.getPlacement(id, RewardsPlacementListener(this))
            if (Tapjoy.isConnected())
                // Every placement is stored even when disconnected, so pointWallListener can still
                // find it later.
                placement.requestContent()
            offerWallPlacements[id] = placement
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_rewards_help -> {
                if(AppState.userId > 0){
                    RewardsHelpDialogFragment()
                        .show(childFragmentManager, "RewardsHelpDialogFragment")
                }else{
                    LoginActivity.createIntent(requireContext()).apply {
                        putExtra("source_page","lottery")
                        startActivityForResult(this, 111)
                    }
                }
                // The help item counts as handled whether the help dialog or login opened; any
                // other item returns false.
                true
            }
            else -> false
        }

    private fun onErrorRetryClick(view: View) {
        stateHelper.reset()
        viewModel.bindMissions()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        frame: ViewGroup?,
    ): MissionBinding = MissionBinding.bind(inflater.inflate(R.layout.mission_frag, frame, false))

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            // The dollar sign is escaped so that the key is the literal $title.
            put("\$title", "lottery")
        }
    }

    override fun getScreenUrl(): String = "lottery"
}
