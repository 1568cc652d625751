/*
 * Sends app analytics events and user profile values through the Sensors Analytics SDK, held in
 * one process-wide object. initialize must run first. It starts the SDK, stores the shared
 * instance in sensorsDataApi, sets the user's identity and registers common properties. Until then
 * every track call does nothing, because each one goes through sensorsDataApi?. Each track method
 * builds a fresh JSONObject and sends it under a fixed event name. The purchase methods share
 * state: trackStartPurchase keeps its properties in pendingPurchaseProps, and
 * trackCompletePurchase adds the outcome to that same object, sends it and clears it.
 */
package group.deny.app.analytics

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.elritix.data.DataMapper
import com.elritix.data.SuperPropertiesMapper
import com.elritix.data.UserPreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import app.state.AppState

/**
 * 神策数据埋点
 */
object SensorsAnalytics {

    private val eventProperties = LinkedHashMap<String, Any>()

    // 神策SDK实例
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var sensorsDataApi: SensorsDataAPI? = null

    /** The same instance for Java callers that go through the getter. */
    fun getSensorsDataApi(): SensorsDataAPI? = sensorsDataApi

    // 存储等待处理的支付属性
    var pendingPurchaseProps: JSONObject? = null

    /**
     * 初始化神策SDK
     */
    fun initialize(distinctId: String, context: Context) {
        // The options are filled in before startWithConfigOptions reads them; visualized
        // auto-tracking and the JavaScript bridge are both turned off.
        val options = SAConfigOptions("https://datasink.analytics.example/sa?project=production").apply {
            setAutoTrackEventType(11)
            enableVisualizedAutoTrack(false)
            enableJavaScriptBridge(false)
        }

        SensorsDataAPI.startWithConfigOptions(context, options)
        // The shared instance is read after startWithConfigOptions, so the field refers to the SDK
        // instance that was just started.
        sensorsDataApi = SensorsDataAPI.sharedInstance()
        // With a blank distinct id, the user is identified by a fixed lowercased prefix, an
        // underscore and the SDK's anonymous id. For example, anonymous id abc gives prefix_abc.
        // That id is also saved under distinct_id in the user preference cache. A null anonymous
        // id gives just the prefix and the underscore.
        if (distinctId.isBlank()) {
            val packageId =
                "${"StoryTeller".lowercase()}_" + (sensorsDataApi?.anonymousId ?: "")
            sensorsDataApi?.identify(packageId)
            (AppState.getUserInfoRepository() as UserPreferenceStore).dataSource.cacheStore.putString("distinct_id", packageId)
        } else {
            sensorsDataApi?.identify(distinctId)
        }
        sensorsDataApi?.trackFragmentAppViewScreen()

        // platform_type Android is registered as a super property after identify, so every later
        // event carries it.
        try {
            val publicProperties = JSONObject().apply {
                put("platform_type", "Android")
            }
            sensorsDataApi?.registerSuperProperties(publicProperties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Properties produced by SuperPropertiesMapper.INSTANCE0 are registered as dynamic super
        // properties alongside the static one above.
        sensorsDataApi?.registerDynamicSuperProperties(SuperPropertiesMapper.INSTANCE0)
        // A positive AppState.count is used as the signed-in user id and logged in at once. For
        // example, 42 gives login id prefix_42. Zero or a negative value skips login, so the user
        // keeps the identify id set above.
        val count = AppState.count
        if (count > 0) {
            loginWithUserId(count)
        }
        try {
            // A failure while tracking the install is caught and printed, so the profile updates
            // below still run.
            sensorsDataApi?.trackAppInstall()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val properties = JSONObject().apply {
                // The current notification permission state is written to the user profile on
                // every initialize call.
                put("is_push_enable", NotificationManagerCompat.from(context).areNotificationsEnabled())
            }
            sensorsDataApi?.profileSet(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The advertising id lookup blocks, so it runs in a new coroutine and initialize returns
        // before is_allow_track is set. SupervisorJob keeps a failure in this job from cancelling
        // anything else.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
            val isAllowTrack = withContext(Dispatchers.IO) {
                try {
                    // 获取广告ID信息为阻塞调用，在 IO 线程执行
                    !AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
                } catch (e: Exception) {
                    // Any exception from the lookup is recorded as not allowed to track.
                    false
                }
            }
            // This runs back on the main dispatcher once the IO result arrives. Tracking is
            // allowed only when limit-ad-tracking is off.
            try {
                val properties = JSONObject().apply {
                    put("is_allow_track", isAllowTrack)
                }
                sensorsDataApi?.profileSet(properties)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // DataMapper's onTrackEvent is the same for every kind.
        sensorsDataApi?.setTrackEventCallBack(DataMapper.MESSAGE)
    }

    fun loginWithUserId(userId: Int) {
        // The login id uses the same prefix format as the anonymous id in initialize. For example,
        // user id 7 gives prefix_7.
        val loginId = "${"StoryTeller".lowercase()}_$userId"
        sensorsDataApi?.login(loginId)
    }

    /**
     * 追踪开始购买事件
     */
    fun trackStartPurchase(
        coinsValue: Int?, purchaseValue: Float?, vouchersValue: Int?, productId: String,
        purchaseType: String, sourcePage: String?, purchaseMethod: String?, eventId: String?,
        eventType: String?, bookId: String?
    ) {
        val startPurchaseProperties = JSONObject()
        // pendingPurchaseProps points at this object before it is filled, so a later
        // trackCompletePurchase sees every field put below. A new start replaces any pending
        // purchase that never completed.
        pendingPurchaseProps = startPurchaseProperties

        // Null numeric, event and book values are skipped via let, so those keys are absent from
        // the event.
        coinsValue?.let { startPurchaseProperties.put("coins_value", it) }
        purchaseValue?.let { startPurchaseProperties.put("purchase_value", it) }
        vouchersValue?.let { startPurchaseProperties.put("vouchers_value", it) }
        eventId?.let { startPurchaseProperties.put("event_id", it) }
        eventType?.let { startPurchaseProperties.put("event_type", it) }
        bookId?.let { startPurchaseProperties.put("book_id", it) }
        startPurchaseProperties.put("product_id", productId)
        startPurchaseProperties.put("purchase_type", purchaseType)
        // source_page and purchase_method are put even when null. org.json removes a name whose
        // value is null, so a null here also leaves the key out.
        startPurchaseProperties.put("source_page", sourcePage)
        startPurchaseProperties.put("purchase_method", purchaseMethod)
        // The backslash only stops Kotlin from reading $is as a string template; the key sent is
        // $is_first_time.
        startPurchaseProperties.put("\$is_first_time", true)

        // The event goes out at once, while the same object stays referenced by
        // pendingPurchaseProps for the completion step.
        sensorsDataApi?.track("start_purchase", startPurchaseProperties)
    }

    /**
     * 追踪完成支付事件
     */
    fun trackCompletePurchase(success: Boolean, errorCode: String?) {
        // This runs only when a start_purchase is pending, and does nothing otherwise. Clearing
        // the field after sending means each start yields at most one complete_purchase.
        pendingPurchaseProps?.apply {
            put("success", success)
            put("is_restore", false)
            errorCode?.let { put("error_code", it) }

            // The combined start fields and outcome fields go out under complete_purchase with
            // is_restore false.
            sensorsDataApi?.track("complete_purchase", this)
            pendingPurchaseProps = null
        }
    }

    /*
     * 追踪恢复购买事件
     */
    fun trackRestoredPurchase(
        coinsValue: Int?, purchaseValue: Float?, vouchersValue: Int?, productId: String,
        success: Boolean, purchaseMethod: String?, purchaseType: String, sourcePage: String?,
        errorCode: String?
    ) {
        // A restore is reported under the same complete_purchase event but with is_restore true.
        // It is built only from its own parameters and neither reads nor clears
        // pendingPurchaseProps.
        val restoredPurchaseProperties = JSONObject()
        coinsValue?.let { restoredPurchaseProperties.put("coins_value", it) }
        purchaseValue?.let { restoredPurchaseProperties.put("purchase_value", it) }
        vouchersValue?.let { restoredPurchaseProperties.put("vouchers_value", it) }

        restoredPurchaseProperties.put("product_id", productId)
        restoredPurchaseProperties.put("success", success)


        restoredPurchaseProperties.put("is_restore", true)
        restoredPurchaseProperties.put("purchase_method", purchaseMethod)
        restoredPurchaseProperties.put("purchase_type", purchaseType)
        restoredPurchaseProperties.put("source_page", sourcePage)
        errorCode?.let { restoredPurchaseProperties.put("error_code", it) }
        restoredPurchaseProperties.put("\$is_first_time", true)

        sensorsDataApi?.track("complete_purchase", restoredPurchaseProperties)
    }

    /**
     * 登录
     */
    @JvmStatic
    fun trackLogin(
        loginType: String,
        success: Boolean,
        sourcePage: String?,
        errorCode: String?
    ) {
        // success is always sent; error_code appears only when errorCode is non-null, and a null
        // sourcePage drops source_page.
        val properties = JSONObject().apply {
            put("login_type", loginType)
            put("success", success)
            put("source_page", sourcePage)
            errorCode?.let { put("error_code", it) }
        }
        sensorsDataApi?.track("login", properties)
    }

    /**
     * 追踪阅读开始事件
     */
    @JvmStatic
    fun trackReadStart(
        bookId: String,
        sourcePage: String?,
        userFirstRead: Boolean,
        sourcePosition: String?
    ) {
        // source_position is optional, while $is_first_time is always sent as true with
        // read_start.
        val eventProps = JSONObject().apply {
            put("book_id", bookId)
            put("source_page", sourcePage)
            put("user_first_read", userFirstRead)
            sourcePosition?.let { put("source_position", it) }
            put("\$is_first_time", true)
        }

        sensorsDataApi?.track("read_start", eventProps)
    }

    /**
     * A reader setting changed: its name ("mode", "font_size", "theme", "anim", "font_style") and
     * its new value.
     */
    fun readerSetting(setting: String, value: String) {
        val properties = JSONObject().apply {
            put("setting", setting)
            put("value", value)
        }
        sensorsDataApi?.track("reader_setting", properties)
    }

    /**
     * 追踪添加至书架事件
     */
    @JvmStatic
    fun trackAddToLibrary(
        bookId: String,
        bookStatus: String,
        isUserAdd: Boolean,
        position: String?
    ) {
        // A null position leaves the position key out of add_to_library.
        val properties = JSONObject().apply {
            put("book_id", bookId)
            put("book_status", bookStatus)
            put("is_user_add", isUserAdd)
            put("position", position)
        }
        sensorsDataApi?.track("add_to_library", properties)
    }

    /**
     * 追踪卡片点击事件
     */
    fun trackItemClick(
        indexInGroup: Int,
        indexInPage: Int,
        recommendId: String?,
        page: String,
        rankingType: String?,
        bookId: String,
        rankingId: String?,
        rankingScope: String?
    ) {
        // Ranking fields and recommend_id are added only when non-null, so a plain list click
        // carries just the two indexes, page and book id.
        val itemClickProps = JSONObject().apply {
            put("index_in_group", indexInGroup)
            put("index_in_page", indexInPage)
            recommendId?.let { put("recommend_id", it) }
            put("page", page)
            rankingType?.let { put("ranking_type", it) }
            put("book_id", bookId)
            rankingId?.let { put("ranking_id", it) }
            rankingScope?.let { put("ranking_scope", it) }
        }

        sensorsDataApi?.track("item_click", itemClickProps)
    }

    // 简化版 trackItemClick
    fun trackItemClickShort(
        indexInGroup: Int,
        indexInPage: Int,
        recommendId: String?,
        page: String,
        bookId: String
    ) {
        // Passing null for rankingType, rankingId and rankingScope makes trackItemClick omit those
        // keys.
        trackItemClick(
            indexInGroup,
            indexInPage,
            recommendId,
            page,
            null,
            bookId,
            null,
            null
        )
    }

    /**
     * 追踪弹窗显示事件
     */
    fun trackPopupShow(
        popupId: String,
        popupType: String?,
        popupPosition: String,
        eventId: String,
        groupId: String
    ) {
        // section is always the string 7 here, the same value used by the other popup and banner
        // events, and a null popupType drops popup_type.
        val properties = JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsDataApi?.track("popup_show", properties)
    }

    /**
     * 追踪弹窗点击事件
     */
    @JvmStatic
    fun trackPopupClick(
        popupId: String,
        popupType: String?,
        popupPosition: String,
        eventId: String,
        groupId: String
    ) {
        val properties = JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsDataApi?.track("popup_click", properties)
    }

    /**
     * A button of a popup was clicked: the popup click event, with the button's name and the page.
     */
    fun trackPopupButtonClick(
        popupId: String,
        popupType: String?,
        popupPosition: String,
        buttonName: String,
        eventId: String,
        groupId: String,
        page: String
    ) {
        // This shares the popup_click event name with trackPopupClick; button_name and page are
        // what set a button click apart.
        val properties = JSONObject().apply {
            put("popup_id", popupId)
            put("popup_type", popupType)
            put("popup_position", popupPosition)
            put("section", "7")
            put("button_name", buttonName)
            put("event_id", eventId)
            put("group_id", groupId)
            put("page", page)
        }
        sensorsDataApi?.track("popup_click", properties)
    }

    /**
     * A click on a recommended book: the module and range it sits in, the list's title, the floor
     * (screen section) and the book's recommend id.
     */
    fun trackRecommendClick(
        subModuleType: Int,
        range: Int,
        title: String,
        floorName: String,
        recommendId: String
    ) {
        // All five values are required and always sent with recommend_click.
        val properties = JSONObject().apply {
            put("sub_module_type", subModuleType)
            put("range", range)
            put("title", title)
            put("floor_name", floorName)
            put("recommend_id", recommendId)
        }
        sensorsDataApi?.track("recommend_click", properties)
    }

    /**
     * 追踪Banner点击事件
     */
    fun trackBannerClick(
        bannerId: String,
        bannerPosition: String,
        eventId: String,
        groupId: String
    ) {
        // banner_type and section are fixed strings rather than parameters, so only the id,
        // position, event and group vary.
        val properties = JSONObject().apply {
            put("banner_type", "2")
            put("banner_id", bannerId)
            put("banner_position", bannerPosition)
            put("section", "7")
            put("event_id", eventId)
            put("group_id", groupId)
        }
        sensorsDataApi?.track("banner_click", properties)
    }

    /**
     * 设置用户属性 app_language
     */
    fun setAppLanguage(appLanguage: String?) {
        // This is a profile update, not an event; a null language leaves app_language out.
        val profile = JSONObject().apply {
            put("app_language", appLanguage)
        }
        sensorsDataApi?.profileSet(profile)
    }

    fun ignoreValue(key: String?, value: String) {
    }

    /**
     * 追踪深度链接事件
     */
    fun trackDeferredDeeplink(deeplinkType: String?) {
        // This is sent as start_defer_deeplink with $is_first_time true; a null deeplinkType drops
        // its key.
        val properties = JSONObject().apply {
            put("deeplink_type", deeplinkType)
            put("\$is_first_time", true)
        }
        sensorsDataApi?.track("start_defer_deeplink", properties)
    }

    /**
     * 显示快捷购买弹窗事件
     */
    fun trackShowQuickPurchase(
        sourcePage: String?,
        bookId: String?,
        eventId: String?,
        eventType: String?
    ) {
        // sourcePage is put directly while the others use let; because a null put removes the key,
        // all four are optional in the sent event.
        val properties = JSONObject().apply {
            put("source_page", sourcePage)
            bookId?.let { put("book_id", it) }
            eventId?.let { put("event_id", it) }
            eventType?.let { put("event_type", it) }
        }
        sensorsDataApi?.track("show_quick_purchase", properties)
    }

    /**
     * 挽留 dialog show
     */
    fun trackRecallDialogShow(productId: String, strategyId: String) {
        // Both ids are required and sent as recall_dialog_show.
        val properties = JSONObject().apply {
            put("product_id", productId)
            put("strategy_id", strategyId)
        }
        sensorsDataApi?.track("recall_dialog_show", properties)
    }

}
