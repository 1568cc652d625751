/*
 * Sets up process-wide state when the app process starts. It reads the channel and version, builds
 * the reader's text layout option, and binds the shared preferences. It installs the RxJava error
 * handler and, once per AppState lifetime, fills the AppConfig request fields, builds the data
 * stores on one shared ApiClient and resolves the user locale. After that it wires WorkManager,
 * the main-thread schedulers, analytics, push providers, background workers, deferred deep links
 * and the offline H5 settings. Most results go into static holders such as AppConfig, AppState,
 * PreferenceHolder and WorkManagerHolder, so later steps depend on earlier ones having filled
 * them.
 */
package app.framework.common

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.network.ApiService
import app.framework.common.actiondialog.ClearUserActionDialogDataWorker
import config.AppConfig
import preference.PreferenceHolder
import storage.AppStorage
import app.state.AppState
import app.book.model.PointWallList
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.android.play.core.assetpacks.SearchStore
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.CoreStore
import com.elritix.data.comment.CommentComponent
import com.elritix.data.drawer.cache.CacheClient
import app.data.source.AppSettingsSource
import app.ui.DimenUtils
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.LocaleUtils
import group.deny.platform_api.PushProvider
import group.deny.reader.config.OptionLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.payment.platform.PlatformHub
import app.push.PushRegistry
import app.session.SessionRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import app.useraction.model.UserActionDialogData
import work.WorkManagerHolder
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class MatrixApplication : Application(), Configuration.Provider {

    /**
     * Filled from a background callback through postValue; holds null when the deferred link
     * lookup finds no link.
     */
    @JvmField
    val uriData = MutableLiveData<Uri>()

    var dataStore: UserActionDialogData? = null
    var helper: PointWallList? = null

    /**
     * Lazy, so AppState.getUserInfoRepository is first called when onCreate asks for the distinct
     * ID, after the one-time block has built the stores.
     */
    val systemRepository: AppSettingsSource by lazy {
        AppState.getUserInfoRepository()
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * WorkManager's startup provider is not in this manifest, so WorkManager.getInstance starts it
     * on first use with this configuration. The app's default process is named after the package;
     * WorkManager runs work only in that process.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        // The init providers of the Facebook and Firebase SDKs are not in this manifest either:
        // start both here, before their first use.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        FirebaseApp.initializeApp(this)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        // Holds the stored channel, or "1" when the "fc" key is absent; it is copied into
        // AppStorage.CHANNEL and later passed to AppState.setChannel.
        val channel = getSharedPreferences("channel", MODE_PRIVATE).getString("fc", "1");
        if (channel == "1") {
            AppStorage.CHANNEL = "1";
        } else {
            AppStorage.CHANNEL = channel;
        }
        // If the package lookup fails, the stack trace is printed and AppStorage.version keeps its
        // previous value.
        try {
            @Suppress("DEPRECATION") val pi =
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            AppStorage.version = pi.versionName;
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace();
        }
        /*init reader*/
        val option = OptionLoader.createConfig(AppConfig.readerStore.read(""));
        // 章节内容字号，单位：px
        option.primaryFontSize = DimenUtils.spToPx(16f).toInt();
        // 章节内容行间距，单位：px
        option.lineSpaceExtra = DimenUtils.dpToPxInt(6);
        // 是否首行缩进
        option.indent = false;
        // 是否两端对齐
        option.justify = false;
        // The option becomes current only after font size, line spacing, indent and justify are
        // all set.
        OptionLoader.currentConfig = option;
        // Both preference holders are set here because the push token callback and the H5 check
        // timestamp read them later in this method.
        val preferences = getSharedPreferences("global_pref", MODE_PRIVATE)
        PreferenceHolder.mPreferences = preferences
        val preferences2 = getSharedPreferences("global_pref_2", MODE_PRIVATE)
        PreferenceHolder.mPreferences2 = preferences2
        val environment = getSharedPreferences("select_environment_name", MODE_PRIVATE);

        // Before the stores below: their first requests start at once, and an error that comes back
        // before the handler is set would reach the thread's uncaught handler and end the process.
        RxJavaPlugins.setErrorHandler(ErrorConsumer.PRINT_ERRORS)
        // One-time setup of request headers, data stores and the user locale
        if (!AppState.initialized) {
            // The flag is set before any setup step, so the block does not run again while
            // AppState keeps it, even if a later step throws.
            AppState.initialized = true
            // The model is URL-encoded, so a model "Pixel 7" gives "StoryTeller/Android Pixel+7".
            val ua = "StoryTeller/Android " + URLEncoder.encode(Build.MODEL, "utf-8")
            val installId = AppStorage.getIdentity(this)
            val lang = AppState.getLanguageTag()
            val timezone = TimeZone.getDefault().id
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Joined as "<simOperator>;<networkCountryIso>", for example "310260;us", and just ";"
            // when both are empty.
            val operatorInfo = manager.simOperator + ";" + manager.networkCountryIso
            try {
                @Suppress("DEPRECATION") val packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                AppConfig.VERSION_NAME = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            AppConfig.UA = ua
            AppConfig.DEVICE_ID = installId
            AppConfig.LANG = lang
            AppConfig.TIMEZONE = timezone
            AppConfig.OPERATOR_INFO = operatorInfo
            // A single client backs every store created below.
            val client = ApiClient()
            AppState.store = CoreStore(this, client)
            AppState.commentStore = CommentComponent(this, client)
            AppState.userActionStore = SessionRepository(this, client)
            client.create(ApiService::class.java)
            CacheClient(this)
            AppState.searchStore = SearchStore(this, client)
            AppState.preferenceStore = com.bumptech.glide.load.resource.bitmap.PreferenceStore(this, client)
            AppState.setChannel(AppStorage.CHANNEL)
            // A null saved language becomes "", so the empty branch handles both cases.
            val savedLang = AppState.store.cacheStore.language.orEmpty()
            // An empty saved language lets toSupportedLocale choose from null instead of parsing an
            // empty tag.
            if (savedLang.isEmpty()) {
                AppState.mUserLocale = LocaleUtils.toSupportedLocale(null)
            } else {
                AppState.mUserLocale = LocaleUtils.toSupportedLocale(Locale.forLanguageTag(savedLang))
            }
            // Saves the resolved tag and its numeric locale id, then overwrites AppConfig.LANG,
            // replacing the value taken from getLanguageTag above.
            AppState.store.cacheStore.putString("system:lang", AppState.mUserLocale.toLanguageTag())
            AppState.store.cacheStore.putInt("section", LocaleUtils.getLocaleId(AppState.mUserLocale))
            AppConfig.LANG = AppState.mUserLocale.toLanguageTag()
            AppState.applyLocale()
        }

        // Later calls such as handleMessage, syncPushToken and the H5 check use this stored
        // instance.
        WorkManagerHolder.workManager = WorkManager.getInstance(applicationContext.applicationContext)
        // RxAndroid's main-thread scheduler posts asynchronous messages, which do not wait for
        // the next frame.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler {
            AndroidSchedulers.from(Looper.getMainLooper(), true)
        }
        RxAndroidPlugins.setMainThreadSchedulerHandler {
            AndroidSchedulers.from(Looper.getMainLooper(), true)
        }

        // Each emitted message calls handleMessage. The subscription goes into the store's
        // disposables, so this step relies on AppState.store having been set by the one-time
        // block.
        val work = ExceptionTransform.subscribeMessages {
            WorkManagerHolder.handleMessage()
        }
        AppState.store.disposables.add(work)

        AnalyticsTracker.fbLogger = AppEventsLogger.newLogger(this)
        AnalyticsTracker.analytics = PlatformHub.createAnalytics(this)
        AnalyticsTracker.preferences = getSharedPreferences("user_action_pref", MODE_PRIVATE)
        // A blank ID takes the asynchronous path below. A saved ID starts analytics at once.
        val distinctId = systemRepository.getDistinctId()
        if (distinctId.isBlank()) {
            // Runs on the main thread, but the advertising ID is fetched on IO because
            // getAdvertisingIdInfo blocks and must not be called on the main thread.
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                // get google play advertising id
                val advertisingId = withContext(Dispatchers.IO) {
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this@MatrixApplication)
                        // Any failure, including a missing Play services client, yields "".
                        adInfo.id.orEmpty()
                    } catch (e: Exception) {
                        ""
                    }
                }

                // An ID "abc-123" becomes "storyteller_abc-123" and is saved as the distinct ID.
                // An ID made only of zeros and dashes, starting and ending with 0, matches the
                // pattern, so it is passed on raw and nothing is saved.
                val token = if (advertisingId.isNotBlank() && !Pattern.compile("^0[0\\-]+0$")
                        .matcher(advertisingId).matches()
                ) {
                    "${"StoryTeller".lowercase()}_$advertisingId".also { newToken ->
                        systemRepository.setDistinctId(newToken)
                    }
                } else {
                    advertisingId
                }
                // On this path, analytics starts only after the ID lookup finishes, later than on
                // the saved-ID path.
                SensorsAnalytics.initialize(token, this@MatrixApplication)
            }
        } else {
            SensorsAnalytics.initialize(distinctId, this)
        }
        if ("google" == "google") {
            PushRegistry.register("Google")
        } else if ("google" == "huawei") {
            PushRegistry.register("Huawei")
        }
        // Every registered provider is initialized before the token request so each can answer it.
        PushProvider.providers.values.forEach {
            it.init(this@MatrixApplication)
        }
        // The token is stored under a key chosen by platform. Other platform names skip the save
        // but still trigger the sync.
        PushProvider.requestPushToken(this) { platform, token ->
            if (platform == "Huawei") {
                PreferenceHolder.mPreferences.edit().putString("hw_push_token", token).apply()
            } else if (platform == "Google") {
                PreferenceHolder.mPreferences.edit().putString("fcm_token", token).apply()
            }
           WorkManagerHolder.syncPushToken()
        }
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        // 检查清理标志
        WorkManager.getInstance(this)
            .enqueue(
                OneTimeWorkRequestBuilder<ClearUserActionDialogDataWorker>()
                    .setInputData(
                        workDataOf(
                            "clear_all" to false
                        )
                    )
                    .build()

            )

        // Deferred deep link delivered to observers of uriData
        AppLinkData.fetchDeferredAppLinkData(applicationContext) { appLinkData ->
            uriData.postValue(appLinkData?.targetUri)
        }

        // Offline H5 package configuration
        val hosts = HashSet(setOf("native"))
        // These values are snapshotted here and written back unchanged below, after the
        // offline-only fields are set.
        val token = AppConfig.TOKEN
        val deviceId = AppConfig.DEVICE_ID
        // The offline host set becomes {"native", ".app.example"}.
        hosts.addAll(setOf(".app.example"))
        val lang = AppConfig.LANG
        val operatorInfo = AppConfig.OPERATOR_INFO
        val timezone = AppConfig.TIMEZONE
        val ua = AppConfig.UA
        try {
            @Suppress("DEPRECATION") val packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            AppConfig.VERSION_NAME = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        AppConfig.context = this
        // Offline packages live in a "h5_offline" folder inside the app's cache directory.
        AppConfig.ROOT_DIR_PATH = cacheDir.absolutePath + "/h5_offline"
        // The system property api.base_url points the offline packages at another server, as it
        // does ApiClient.
        AppConfig.BASE_URL = System.getProperty("api.base_url") ?: "https://rest.app.example/"
        AppConfig.OFFLINE_HOSTS = hosts
        AppConfig.UA = ua
        AppConfig.DEVICE_ID = deviceId
        AppConfig.LANG = lang
        AppConfig.TIMEZONE = timezone
        AppConfig.OPERATOR_INFO = operatorInfo
        AppConfig.TOKEN = token

        // Check offline H5 packages at most once every 5 minutes
        val packageTime = PreferenceHolder.mPreferences2.getLong("package_time", 0L)
        // The timestamp defaults to 0, so the first launch always checks. After a check at time T,
        // the next one runs only once the current time passes T plus 300000 ms.
        if (TimeUnit.MINUTES.toMillis(5L) + packageTime < System.currentTimeMillis()) {
            // REPLACE cancels any pending check with the same name, so only one runs. The cast
            // throws if the factory returns another request type.
            WorkManagerHolder.workManager.beginUniqueWork(
                "H5OfflineCheckWorker",
                ExistingWorkPolicy.REPLACE,
                WorkManagerHolder.workRequests.create("H5OfflineCheckWorker", null) as OneTimeWorkRequest
            ).enqueue()
            // The time is saved as soon as the work is enqueued, whether or not the worker later
            // succeeds.
            PreferenceHolder.mPreferences2.edit {
                putLong("package_time", System.currentTimeMillis())
            }
        }

        // MainScope is not cancelled here. After 5 seconds, if the repository reports a first
        // open, the channel is set to "google" and an install report is sent.
        MainScope().launch {
            delay(5000L)
            if (systemRepository.isFirstOpen()) {
                systemRepository.setChannel("google")
                WorkManagerHolder.reportInstall()
            }
        }
    }

}
