/*
 * Shows the launch screen: it reads a cached splash promotion for the current user and section and
 * displays its image when the current time lies inside the promotion's start and end window,
 * otherwise keeping the default logo. A CountDownTimer then runs for 800 ms, or 5000 ms when a
 * promotion is shown, and when it finishes it pops this fragment and emits on the activity-scoped
 * SplashViewModel's exitSignal. onPause and onResume share elapsedTime and resumeTime, so a paused
 * countdown resumes with only the time that remains. Back presses are consumed, so the splash
 * stays until the countdown ends.
 */
package app.framework.common.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.core.widgets.analyzer.e_2
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.framework.common.BaseFragment
import app.framework.common.ui.payment.premium.DispatchConsumer
import app.framework.common.ui.reader.dialog.comment.ActionConsumer
import app.ui.binding.SplashBinding
import com.bumptech.glide.Glide
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.storyteller.app.R
import com.elritix.data.DataSourceRepository
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActOperationModelJsonAdapter
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import app.state.AppState
import app.ui.DimenUtils
import work.WorkManagerHolder

class SplashFragment : BaseFragment<SplashBinding>(), ScreenAutoTracker {
    /**
     * Main-thread handler; onDestroyView drops all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    var countDownTimer: CountDownTimer? = null
    /**
     * Milliseconds of countdown already spent in earlier resume-to-pause spans, subtracted from
     * countdownDuration whenever the timer is started again.
     */
    private var elapsedTime = 0L
    /**
     * Wall-clock time of the latest onResume; it stays zero until the first resume, which lets
     * onResume tell the first resume from later ones.
     */
    private var resumeTime = 0L

    /**
     * Scoped to the activity, so the exit signal outlives this fragment once it is popped.
     */
    val viewModel: SplashViewModel by lazy { ViewModelProvider(requireActivity(), SplashViewModel.Factory()).get(SplashViewModel::class.java) }
    /**
     * 800 ms without a promotion; onViewCreated raises it to 5000 ms when a promotion is shown.
     */
    private var countdownDuration: Long = 800L
    var actionUri: String = ""

    companion object {
    }

    override fun getTrackProperties(): JSONObject? {
        return e_2.f("\$title", "splash")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so back presses are intercepted only
        // while the fragment is at least started, and the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    class BackPressCallback : OnBackPressedCallback(true) {
        /**
         * Doing nothing still consumes the press, so back cannot dismiss the splash.
         */
        override fun handleOnBackPressed() { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        // Adds the span since the last resume; for example, resuming at 10,000 and pausing at
        // 10,300 adds 300 ms.
        elapsedTime += System.currentTimeMillis() - resumeTime
    }

    override fun onResume() {
        super.onResume()
        // The first resume only records the time, because onViewCreated already started the
        // countdown; later resumes restart it with whatever time remains.
        if (resumeTime == 0L) {
            resumeTime = System.currentTimeMillis()
        } else {
            resumeTime = System.currentTimeMillis()
            startCountdown()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.hideSystemUI(view)

        //上传手机ID
        if (AppState.count <= 0) {
            WorkManagerHolder.scheduleDefaultWork()
        } else {
            initAdTrack()
        }

        // 读取缓存的开屏活动及其缓存时间
        val coreStore = (AppState.getAdRepository() as DataSourceRepository).store
        val cacheStore = coreStore.cacheStore
        val userId = coreStore.getBalance()
        val sectionId = cacheStore.sectionId
        // The key combines the user, a fixed tag and the section, so each user and section pair
        // has its own cached promotion.
        val key = "$userId:act_splash:$sectionId"
        val json = cacheStore.getString(key, "").orEmpty()
        // Blank or missing JSON gives no model and time 0, which keeps the default logo and the
        // 800 ms countdown.
        val (time, model) = if (json.isBlank()) {
            Pair<Long, ActOperationModel?>(0L, null)
        } else {
            val cachedModel = ActOperationModelJsonAdapter((cacheStore.client as CacheClient).serializer).fromJson(json)
            Pair(cacheStore.getLong("$userId:$key:time"), cachedModel)
        }
        // The cached time is discarded; only the mapped promotion is used.
        val (_, ad) = Pair(time, model?.let { DomainModelMapper.x(it) })

        // startTime and endTime hold seconds and are scaled to milliseconds before the comparison;
        // for example, 100 becomes 100,000 ms. Both bounds are exclusive.
        if (ad != null && ad.startTime * 1000L < System.currentTimeMillis() && ad.endTime * 1000L > System.currentTimeMillis()) {
            actionUri = ad.url
            countdownDuration = 5000L
            // 设置背景图
            val rect = Point()
            (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(rect)
            // Pixels left over beyond a 16:9 area at full width, using integer division; for
            // example, 1080x2400 gives 2400 - 1920 = 480.
            val diff = (rect.y - rect.x * 16 / 9).toFloat()
            // 如果空余空间高于 40dp，则显示 Logo 文字
            var showLogoText: Boolean = diff > DimenUtils.dpToPx(40F)

            // 如果空余空间大于 84dp，则显示 Logo 图片
            var showLogoImage: Boolean = diff > DimenUtils.dpToPx(84F)

            Glide.with(mBinding.splashActiveImage).load(ad.image).into(mBinding.splashActiveImage)

            val properties = JSONObject()
            properties.put("action_uri", actionUri)
            // sensorsDataApi may be null, and then no event is tracked.
            SensorsAnalytics.sensorsDataApi?.track("splash_show", properties)

            mBinding.splashActiveView.visibility = View.VISIBLE
            mBinding.splashActiveLogoText.visibility = if (showLogoText) View.VISIBLE else View.GONE
            mBinding.splashActiveLogoImage.visibility = if (showLogoImage) View.VISIBLE else View.GONE
            // The default logos are hidden so that only the promotion's view and its countdown
            // show.
            mBinding.logoText.visibility = View.GONE
            mBinding.logoImage.visibility = View.GONE
            mBinding.countdownLayout.visibility = View.VISIBLE
        }

        // Starts the timer with the full duration, since elapsedTime is still zero here.
        startCountdown()
        val countdownClicks = mBinding.countdownLayout.clicks().subscribe(ActionConsumer(this, 13))
        val activeClicks = mBinding.splashActiveImage.clicks().subscribe(DispatchConsumer(this, 21))
        // The click subscriptions are held in disposables, which onFinish clears before leaving.
        disposables.addAll(countdownClicks, activeClicks)

    }

    private fun initAdTrack() {
        // REPLACE under a fixed unique name makes a new request take the place of any queued or
        // running one with that name, rather than adding a second one.
        WorkManagerHolder.workManager
            .beginUniqueWork(
                "ReportADIDWorker",
                ExistingWorkPolicy.REPLACE,
                WorkManagerHolder.requestFactory.createRequest("ReportADIDWorker", null) as OneTimeWorkRequest
            )
            .enqueue()

    }

    fun startCountdown() {
        // Shows whole seconds left plus one; for example, 800 ms shows 1.
        mBinding.countdownNumText.text = ((countdownDuration - elapsedTime) / 1000 + 1).toString()
        countDownTimer =
            object : CountDownTimer(countdownDuration - elapsedTime, 1000) {
                override fun onFinish() {
                    // Clearing first stops the click subscriptions before the fragment is popped.
                    disposables.clear()

                    parentFragmentManager.popBackStack()
                    // Emitted after popping; because exitSignal is a BehaviorSubject, observers
                    // that subscribe later also receive it.
                    viewModel.exitSignal.onNext(Any())
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Skips the update once the fragment is detached from its activity.
                    if (this@SplashFragment.activity !== null)
                        // For example, 4,990 ms left shows 5, and 990 ms shows 1.
                        mBinding.countdownNumText.text = (millisUntilFinished / 1000 + 1).toString()
                }
            }.apply { start() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SplashBinding = SplashBinding.bind(inflater.inflate(R.layout.splash_frag, container, false))
    override fun getScreenUrl(): String? = "splash"
}
