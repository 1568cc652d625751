/*
 * Runs the app's main screen. onCreate may install a view-factory inflater, sets the layout and
 * calls showContent, which shows either the privacy-agreement fragment or MainFragment; onResume
 * adds the splash fragment over it once. The one-time setup in showContent covers push topics,
 * deep-link observation, local receivers, purchase restore, version-check and visitor-warning
 * subscriptions, and background work. It runs only when showContent gets firstOpen true, and
 * onDestroy disposes those subscriptions and unregisters the receivers. Purchases that the payment
 * clients report come back through dispatch and go to the restore view model.
 */
package app.framework.common.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.content.edit
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

import app.framework.common.BaseActivity
import app.framework.common.MatrixApplication
import app.framework.common.PushTopics
import app.framework.common.ui.activitycenter.ActivityCenterClickListener
import app.framework.common.ui.bookdetail.ObserverDispatcher
import app.framework.common.ui.bookdetail.RxMappers
import app.framework.common.ui.dialog.AppUpdateDialog
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.login.email.SwitchingConsumer
import app.framework.common.ui.payment.CompleteOrder
import app.framework.common.ui.settings.account.AccountSettingActivity
import app.framework.common.ui.splash.PrivacyAgreementFragment
import app.framework.common.ui.splash.SplashFragment
import app.framework.common.ui.splash.SplashViewModel

import app.state.AppState

import billing.PaymentCallback

import model.ActionNotice
import model.ActionResult
import group.deny.platform_api.payment.model.ActionStatus

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.storyteller.app.R
import com.tapjoy.Tapjoy

import config.AppConfig
import preference.PreferenceHolder

import app.navigation.UrlRouter

import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.util.LocaleUtils
import group.deny.common.InAppUpdateLifecycle
import group.deny.platform_api.PushProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Hashtable

import kotlin.jvm.internal.q_2

import kotlinx.coroutines.launch

import org.json.JSONObject

import app.payment.platform.PlatformHub

import config.PaymentConfig

import receiver.LoginReceiver

import resource.Resource
import resource.ResourceState as Status

import work.WorkManagerHolder as AppTasks

import app.book.model.AppVersionNew

import viewfactory.RegistryInflaterFactory
import viewfactory.TextViewFactory
import viewfactory.ViewFactoryRegistry

/**
 * Serves as the PaymentCallback handed to PlatformHub.createPayments, so results from the payment
 * clients reach dispatch.
 */
class MainActivity : BaseActivity(), PaymentCallback {

    companion object Launcher {

        /**
         * The intent is limited by setPackage to this app's own package, so only an activity of
         * this app can take the "open.page.HOME" action; skip_login is always sent as true.
         */
        fun openHome(context: Context) {
            val intent = Intent("open.page.HOME")
            intent.setPackage(context.packageName)
            intent.putExtra("skip_login", true)
            context.startActivity(intent)
        }

    }

    /**
     * Tab keys matched against the "tab" query or extra in showContent, where the index found
     * becomes selectedTab; for example "user" gives 2, and an unknown key gives -1.
     */
    private val supportedTabs = arrayOf("bookshelf", "recommend", "user")

    /**
     * Holds the version-update and splash-exit subscriptions that showContent adds; onDestroy
     * disposes them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Gets its factories only in onCreate on a first open; onConfigurationChanged asks it to
     * refresh the views under the content root.
     */
    private val viewFactoryRegistry = ViewFactoryRegistry()
    val mainViewModel by lazy {
        ViewModelProvider(this, MainViewModel.Factory()).get(
            MainViewModel::class.java
        )
    }
    private val splashViewModel by lazy {
        ViewModelProvider(this, SplashViewModel.Factory()).get(SplashViewModel::class.java)
    }

    /**
     * Read once, when paymentClients is first built.
     */
    private val platforms by lazy {
        PaymentConfig.PLATFORMS.toList()
    }

    /**
     * Offers the install as a Snackbar that stays until acted on, anchored to main_home_container
     * or to the decor view when that container is missing. The action text colour is set through
     * the Snackbar's first child, which is cast to SnackbarContentLayout.
     */
    private val inAppUpdateLifecycle = object : InAppUpdateLifecycle(this) {
        override fun onUpdateReady() {
            val container = findViewById<View>(R.id.main_home_container)
                ?: window.decorView
            val snackbar = Snackbar.make(
                container,
                getString(R.string.in_app_update_desc),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(
                getString(R.string.in_app_update_install),
                ActivityCenterClickListener(this@MainActivity, 15)
            )
            @ColorInt val actionColor = resources.getColor(R.color.bg_sign_user_color)
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout)
                .actionView.setTextColor(
                    actionColor
                )
            snackbar.show()
        }
    }

    /**
     * Built on the first access to restoreBillViewModel. Each client becomes a lifecycle observer,
     * so it follows this activity's lifecycle from then on.
     */
    private val paymentClients by lazy {
        val map =
            PlatformHub.createPayments(this, this, platforms)
        for (client in map.values) lifecycle.addObserver(client)
        map
    }

    /**
     * Its first access also creates the payment clients, because the factory needs paymentClients.
     */
    val restoreBillViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentViewModel.Factory(paymentClients)
        )[PaymentViewModel::class.java]
    }


    @JvmField
    var isChecking = false

    /**
     * True for a fresh start, restored from saved state on recreation, and cleared by onResume
     * once the splash has been added.
     */
    private var shouldShowSplash = false

    /**
     * True after onCreate finds a first open, until showContent has run the one-time setup;
     * onNewIntent passes it, so the setup runs there when creation only showed the privacy
     * agreement.
     */
    private var isFirstOpen = false

    /**
     * Keeps onResume from adding a new observer to the reward work info on every resume.
     */
    private var isRewardWorkObserved = false

    @JvmField
    var hasPendingRestore = false

    private val loginReceiver = LoginReceiver()

    /**
     * Registered in showContent for the local ACTION_RESTORE_BILLS broadcast. Each broadcast
     * subscribes the payment clients again, after the analytics helper records the broadcast.
     */
    private val restoreReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                restoreBillViewModel.subscribeToPaymentClients()
            }
        }

    /**
     * Runs on each splash exit signal, and only for trial users. When the stored remind time is 0,
     * it stores the current time and shows nothing. Otherwise the dialog shows when q_2.q returns
     * false for the stored time and now. After showing, the time is stored again, so the next
     * check compares against this showing. The positive button opens AccountSettingActivity.
     */
    fun handleVisitorLoginShow() {
        val shouldShowWarn = AppState.isTrialUser() && mainViewModel.userRepository.getLastRemindLoginTime().let {
            if (mainViewModel.userRepository.getLastRemindLoginTime() == 0L) {
                mainViewModel.userRepository.updateLastRemindLoginTime()
                false
            } else !q_2.q(it, System.currentTimeMillis())
        }
        if (shouldShowWarn) {
            val dialog = NormalDialog.newInstance(
                getString(R.string.visitor_warn_dialog_title),
                getString(R.string.visitor_warn_dialog_desc),
                getString(R.string.visitor_warn_negative),
                getString(R.string.visitor_warn_positive)
            )
            dialog.onPositive = {
                startActivity(Intent(this, AccountSettingActivity::class.java))
            }
            dialog.show(supportFragmentManager, null)
            mainViewModel.userRepository.updateLastRemindLoginTime()
        }
    }

    /**
     * Acts only on a Success that carries data. A dialog shows when the server versionCode is
     * above the installed one, or when updateVersion is 1; for example, server 120 against
     * installed 118 shows it. An optional update stores version_check_time, which showContent
     * later passes to q_2.r. A forced update cannot be cancelled, and its negative button finishes
     * this activity.
     */
    fun showVersionUpdate(result: Resource<AppVersionNew>) {
        when (result.state) {
            Status.Success -> {
                result.data?.let { info ->
                    if (info.versionCode > AppUtils.getVersionCode(this) || info.updateVersion == 1) {
                        if (info.forcedUpdate == 0) { // optional update
                            val dialog = AppUpdateDialog.newInstanceDismissable(
                                getString(R.string.discover_new_version),
                                getString(R.string.version_dia_desc),
                                getString(R.string.version_dia_negative),
                                getString(R.string.version_dia_positive)
                            )
                            // The positive button passes forcedUpdate on to the in-app update
                            // lifecycle.
                            dialog.onPositive = {
                                if ("google" == "google") {
                                    inAppUpdateLifecycle.checkForUpdate(info.forcedUpdate)
                                } else if ("google" == "huawei") {
                                    AppUtils.openMarket(
                                        this,
                                        packageName,
                                        "com.huawei.appmarket"
                                    )
                                }
                            }
                            dialog.show(supportFragmentManager, null)
                            PreferenceHolder.mPreferences2.edit {
                                putLong("version_check_time", System.currentTimeMillis())
                            }
                        } else { // force update
                            val dialog = AppUpdateDialog.newInstance(
                                getString(R.string.discover_new_version),
                                getString(R.string.version_dia_desc_forced),
                                getString(R.string.version_dia_negative_forced),
                                getString(R.string.version_dia_positive),
                                false
                            )
                            dialog.onNegative = {
                                finish()
                            }
                            dialog.onPositive = {
                                if ("google" == "google") {
                                    inAppUpdateLifecycle.checkForUpdate(info.forcedUpdate)
                                } else if ("google" == "huawei") {
                                    AppUtils.openMarket(
                                        this,
                                        packageName,
                                        "com.huawei.appmarket"
                                    )
                                }
                            }
                            dialog.isCancelable = false
                            dialog.show(supportFragmentManager, null)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * A restored purchase (one the store still holds, reported again once its client is connected) arrives as a
     * SUCCESS result with its details and is emitted to the payment subject as its own
     * CompleteOrder, to be verified and consumed; other results emit nothing.
     */
    override fun dispatch(result: ActionResult) {
        val it = result.purchaseDetail
        if (result.status == ActionStatus.SUCCESS && it != null) {
            restoreBillViewModel.paymentSubject.onNext(
                CompleteOrder(
                    packageName,
                    it.sku,
                    it.purchaseToken,
                    it.orderId,
                    if (it.isGooglePlay) "googleplay" else "huawei"
                )
            )
        }
    }

    /**
     * Notices and completion are ignored here; only dispatch acts on payment results.
     */
    override fun report(notice: ActionNotice) {

    }

    override fun complete() {

    }

    /**
     * Acts only while the repository reports the first channel update. It stores the channel, sets
     * from_channel once on the analytics profile (skipped when sensorsDataApi is null) and asks
     * the work holder to update the profile.
     */
    fun setChannelProfile(channelID: String) {
        if (mainViewModel.userRepository.isFirstUpdateChannel()) {
            mainViewModel.userRepository.setChannel(channelID)
            SensorsAnalytics.sensorsDataApi?.profileSetOnce(JSONObject().put("from_channel", channelID))
            AppTasks.updateProfile()
        }
    }

    /**
     * Resources are updated before the factory registry refreshes views with the new context. The
     * locale comes from the first entry of the locale list on API 24 and up, and from the single
     * locale below that. It is mapped to a supported locale, whose id is stored under "section".
     * The language tag is cached under "system:lang" and in AppConfig.LANG, and push topics are
     * switched to follow the new language.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val ctx = createConfigurationContext(newConfig)
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        viewFactoryRegistry.refresh(ctx, findViewById(android.R.id.content))
        val locale =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                newConfig.locales.get(0)
            } else{
                newConfig.locale
            }

        val language =
            LocaleUtils
                .toSupportedLocale(locale)
        AppState.store.cacheStore.putInt("section",
            LocaleUtils
                .getLocaleId(language)
        )
        AppState.mUserLocale = language
        AppState.applyLocale()
        val lang = AppState.getLanguageTag()
        AppState.store.cacheStore.putString("system:lang", lang)
        AppConfig.LANG = lang
        updatePushTopics()
    }


    /**
     * factory2 is set before super.onCreate and setContentView, so the main layout is inflated
     * through the registry; LayoutInflater accepts factory2 only once per inflater.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (mainViewModel.userRepository.isFirstOpen()) {
            LayoutInflater.from(this).factory2 = RegistryInflaterFactory(viewFactoryRegistry)
            viewFactoryRegistry.apply {
                val textFactory = TextViewFactory()
                register("TextView", textFactory)
                register("Button", textFactory)
                register("Switch", textFactory)
                register("EditText", textFactory)
                register("CheckBox", textFactory)
                register("RadioButton", textFactory)
                register("ToggleButton", textFactory)
                register("Chronometer", textFactory)
                register("Switch", textFactory)
            }
            isFirstOpen = true
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A fresh start shows the splash; a recreation uses the saved flag, which defaults to
        // false.
        shouldShowSplash = true
        if (savedInstanceState != null) {
            shouldShowSplash = savedInstanceState.getBoolean("should_show_splash", false)
        }
        // Passing true means the one-time setup runs on every creation, unless the privacy
        // agreement is shown instead.
        showContent(true)

        onBackPressedDispatcher.addCallback(ExitBackPressCallback(this))

        Tapjoy.setDebugEnabled(false)

        // Tapjoy is connected with the application context, with logging enabled and
        // AppState.count as the user id text; TapjoyConnectCallback receives the outcome.
        val connectFlags = Hashtable<String, String>()
        connectFlags["TJC_OPTION_ENABLE_LOGGING"] = "true"
        connectFlags["TJC_OPTION_USER_ID"] = AppState.count.toString()
        "1Tapjoy connectFlags: $connectFlags"
        Tapjoy.connect(
            applicationContext,
            "YOUR_TAPJOY_SDK_KEY",
            connectFlags,
            TapjoyConnectCallback()
        )

        AppTasks.onMainCreate()
    }

    /**
     * Undoes what showContent set up: it disposes the subscriptions, removes the update observer
     * and unregisters both local receivers.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        lifecycle.removeObserver(inAppUpdateLifecycle)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restoreReceiver)
    }

    /**
     * An intent with the launcher category, such as a tap on the home icon, is dropped, so the
     * current screen and intent stay. Any other intent replaces the stored one, so showContent and
     * handlePushAndH5 read the new data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.categories?.let { categories ->
            if (categories.contains(Intent.CATEGORY_LAUNCHER)) {
                return
            }
        }
        setIntent(intent)
        showContent(isFirstOpen)
        handlePushAndH5()
    }

    /**
     * The splash is added once, with no animation and on the back stack. Each resume fires
     * refreshTrigger and fetches the user account. Reward work is enqueued when the VIP rewards
     * time is 0 or q_2.q returns false for it and now; REPLACE drops any pending work of the same
     * name.
     */
    override fun onResume() {
        super.onResume()
        if (shouldShowSplash) {
            shouldShowSplash = false
            supportFragmentManager.commit {
                setCustomAnimations(0, 0)
                add(R.id.main_fragment_container, SplashFragment(), "SplashFragment")
                addToBackStack(null)
            }
        }

        mainViewModel.refreshTrigger.onNext(Unit)

        val userInfo = mainViewModel.benefitsDataRepository.getUserAccount()
            .doOnSuccess(ObserverDispatcher(mainViewModel, 24))
            .ignoreElement()
            .subscribe()
        mainViewModel.disposables.add(userInfo)

        val loginDate = restoreBillViewModel.paymentConfig.getVipRewardsTime()
        val currentDate = System.currentTimeMillis()
        val shouldSubscription = loginDate != 0L && q_2.q(loginDate, currentDate)

        if (!shouldSubscription) {
            AppTasks.workManager.beginUniqueWork(
                "GetVipDailyRewardsWorker",
                ExistingWorkPolicy.REPLACE,
                AppTasks.workRequests.create("GetVipDailyRewardsWorker", null) as OneTimeWorkRequest
            ).enqueue()
            // The dialog shows the reward that BaseActivity's GetVipDailyRewardsWorkerFox claims
            // (its OUTPUT_STR); the worker above ends as failure by its own code.
            if (!isRewardWorkObserved) {
                isRewardWorkObserved = true
                AppTasks.getWorkInfos("GetVipDailyRewardsWorkerFox")
                    .observe(this, WorkInfoObserver(this, 0))
            }
        }

    }

    /**
     * onResume clears the flag after adding the splash, so a recreation after that gets false and
     * does not add it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("should_show_splash", shouldShowSplash)
        super.onSaveInstanceState(outState)
    }

    /**
     * A uri with path /h5 opens its url query only when that url is internal. /genre selects tab 2
     * and /pay selects tab 3. Any other internal uri is opened whole.
     */
    fun handlePushAndH5() {
        val data = intent.data
        if (data != null) {
            if (data.path == "/h5") {
                val url = data.getQueryParameter("url")
                if (url != null && UrlRouter.isInternalUrl(url)) {
                    UrlRouter().openUrl(this, url)
                }
            } else if (data.path == "/genre") {
                lifecycleScope.launch {
                    mainViewModel.selectedTab.value = 2
                }
            } else if (data.path == "/pay") {
                lifecycleScope.launch {
                    mainViewModel.selectedTab.value = 3
                }
            } else if (UrlRouter.isInternalUrl(data.toString())) {
                UrlRouter().openUrl(this, data.toString())
            }
        }

        // The stored intent is replaced by an empty one before routing, so a later call does not
        // open the same push deeplink again; routing marks the source as "push".
        val deeplink = intent.getStringExtra("deeplink")
        if (!deeplink.isNullOrEmpty()) {
            setIntent(Intent())
            if (UrlRouter.isInternalUrl(deeplink)) {
                UrlRouter().openUrl(this, deeplink, "push")
            }
        }
    }

    /**
     * When the repository reports a first open, only the privacy-agreement fragment replaces the
     * container. Otherwise a known tab key selects its index. A missing or unknown key uses a
     * preference flag: the first time, the flag is written and the result is 1. Later, 0 is used
     * when firstOpen is true and 1 when it is false.
     */
    fun showContent(firstOpen: Boolean) {
        if (mainViewModel.userRepository.isFirstOpen()) {
            supportFragmentManager.commit {
                setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                val fragment = PrivacyAgreementFragment()
                replace(R.id.main_fragment_container, fragment, null)
            }
        } else {
            // the tab comes from the uri query when there is a uri, otherwise from the extras
            val data = intent.data
            var tab = if (data != null) data.getQueryParameter("tab") else intent.getStringExtra("tab")
            lifecycleScope.launch {
                var position = supportedTabs.indexOf(tab)
                if (position < 0) {
                    val prefs = getSharedPreferences("library_position_check", Context.MODE_PRIVATE)
                    val value = prefs.getBoolean("library_position_check_value", false)
                    if (value && firstOpen) {
                        position = 0
                    } else {
                        if (!value) prefs.edit().putBoolean("library_position_check_value", true)
                            .apply()
                        position = 1
                    }
                }
                mainViewModel.selectedTab.value = position
            }

            supportFragmentManager.commit {
                setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )
                replace(R.id.main_fragment_container, MainFragment(), "MainFragment")
            }
            // isFirstOpen is cleared first, so later onNewIntent calls skip this setup. The
            // current intent is routed after deep-link observation starts. The first
            // subscribeToPaymentClients call builds the payment clients.
            if (firstOpen) {
                isFirstOpen = false
                updatePushTopics()
                val matrixApplication = application as MatrixApplication
                matrixApplication.uriData.distinctUntilChanged()
                    .observe(this, DeepLinkObserver(this, matrixApplication))
                handlePushAndH5()
                AppTasks.initRoot()
                LocalBroadcastManager.getInstance(this).registerReceiver(
                    loginReceiver,
                    IntentFilter("elritix.intent.action.USER_LOGIN")
                )
                LocalBroadcastManager.getInstance(this).registerReceiver(
                    restoreReceiver,
                    IntentFilter("elritix.intent.action.ACTION_RESTORE_BILLS")
                )

                restoreBillViewModel.subscribeToPaymentClients()

                disposables.add(
                    mainViewModel.dataSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { showVersionUpdate(it) }
                        .subscribe()
                )

                disposables.add(
                    splashViewModel.exitSignal.hide()
                        .doOnNext { handleVisitorLoginShow() }
                        .subscribe()
                )

                // The user config is fetched only when q_2.r returns false for the stored
                // version_check_time, which defaults to 0; results and errors are both mapped into
                // results for SwitchingConsumer.
                if (!q_2.r(PreferenceHolder.mPreferences2.getLong("version_check_time", 0L))) {
                    mainViewModel.disposables.add(
                        mainViewModel.userRepository.getUserConfig()
                            .map(RxMappers.VALUE_TO_RESULT)
                            .onErrorReturn(RxMappers.ERROR_TO_RESULT as io.reactivex.functions.Function<Throwable, Any?>)
                            .doOnSuccess(SwitchingConsumer(mainViewModel, 1))
                            .subscribe()
                    )
                }

                AppTasks.workManager.beginUniqueWork(
                    "SplashActWorker",
                    ExistingWorkPolicy.REPLACE,
                    AppTasks.workRequests.create("SplashActWorker", null) as OneTimeWorkRequest
                ).enqueue()

                AppTasks.scheduleWorks()
                AppTasks.updateProfile()
                lifecycle.addObserver(inAppUpdateLifecycle)
            }
        }
    }

    /**
     * Java reports Indonesian as "in", so it is looked up under "id".
     */
    private fun updatePushTopics() {
        val lang = AppState.mUserLocale.language
        val language = if ("in" == lang) {
            "id"
        } else {
            lang
        }
        val topic = PushTopics.topics[language]
        // When the language has a topic, every provider subscribes to it and unsubscribes from the
        // topics of all other languages. For example, "in" subscribes the "id" topic and drops the
        // rest. A language without a topic leaves subscriptions unchanged.
        topic?.let {
            val topics = arrayOf(topic)
            PushProvider.providers.values.forEach { provider ->
                provider.subscribe(this, topics.toList())
            }
            val values = PushTopics.topics
                .filterKeys { it != language }
                .values.toList()
            PushProvider.providers.values.forEach { provider ->
                provider.unsubscribe(this, *values.toTypedArray())
            }
        }
    }

    /** Offers the downloaded in-app update for install, as the update lifecycle does once it is ready. */
    fun handleUpdate() = inAppUpdateLifecycle.onUpdateReady()

}
