/*
 * Hosts a web page in a fragment and sets up its WebView differently depending on whether the
 * URL's host is the app's own web host. Only app-host pages get JavaScript, caching, DOM storage,
 * a custom user agent and the "AndroidProxy" bridge, whose WebBridge handler serves login,
 * purchase, tracking, menu and share calls from the page. Each link the page opens passes through
 * shouldOverrideUrlLoading: http links to allowed hosts are reloaded through loadUrl, and all
 * other links go to an external ACTION_VIEW intent. Three local broadcast receivers are registered
 * in onViewCreated and unregistered in onDestroyView. They let the page be reloaded, loaded again
 * after login, or have a JavaScript function called back once a purchase succeeds.
 * pendingPurchases is the shared state that links the bridge's purchase call to that callback.
 */
package app.framework.common.ui.web

import androidx.viewbinding.ViewBinding

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.payment.dialog.DirectPaymentFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.WebViewBinding
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.storyteller.app.R
import config.AppConfig
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.analytics.AnalyticsTracker as EventTracker
import group.deny.app.util.AndroidBug5497Workaround
import webview.JsBridgeHandler
import app.navigation.UrlRouter
import app.state.AppState
import account.UserManager
import storage.AppStorage
import webview.JsBridgeProxy
import webview.WebViewDelegate
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

class ExternalWebFragment : BaseFragment<WebViewBinding>() {

    /**
     * Assigned only in onCreate, from the "url" argument, so the fragment needs arguments;
     * onViewCreated and loginReceiver read it later.
     */
    private lateinit var url: String

    /**
     * Decides both whether the header is shown and whether applyMetas may restyle the toolbar from
     * page metadata.
     */
    private var showTitleBar: Boolean = false

    /**
     * Book id passed to purchase logging in trackEvent; "0" when the argument is missing.
     */
    private val source by lazy { arguments?.getString("source_book_id") ?: "0" }

    /**
     * When true, shouldOverrideUrlLoading never loads a link inline; it opens each link in a new
     * ExternalWebActivity behind a login check.
     */
    private val fromFeedBack by lazy {
        arguments?.getBoolean("from_feed_back") ?: false
    }

    /**
     * Created first in onViewCreated; used to call page JavaScript functions by id from the
     * purchase receiver and the menu dialog, and to reach the WebView for bridge setup.
     */
    private lateinit var jsDelegate: WebViewDelegate

    /**
     * Scoped to the activity, so the page title and page-defined menu items posted here are
     * visible to other components of the same activity.
     */
    private val sharedViewModel: WebStateViewModel by activityViewModels()

    /**
     * Created in onViewCreated; its layout listener is attached in onResume, detached in onPause,
     * and its references are cleared in onDestroyView, so none of these may run before
     * onViewCreated.
     */
    private lateinit var bugFixWorkaround: AndroidBug5497Workaround

    private lateinit var stateHelper: DefaultStateHelper

    private var appName: String? = null

    /**
     * Held from onShowFileChooser until the 1001 result arrives in onActivityResult, then cleared
     * so the page's callback is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Set only while the REPORT action builds its dialog arguments, and reset to null right after
     * the dialog is shown.
     */
    private var snapshotPath: String? = null

    private val requireBinding inline get() = binding as WebViewBinding

    /**
     * Reloads on each refresh broadcast except one whose "sender" extra equals this fragment's
     * hashCode. trackEvent stamps its own refresh with that hashCode, so the fragment that
     * reported the purchase does not reload itself. A broadcast with no sender reads as 0.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent != null && intent.getIntExtra("sender", 0) != this@ExternalWebFragment.hashCode()) {
                requireBinding.webView.reload()
            }
        }
    }

    /**
     * Runs loadUrl again on the original url rather than reload(), so that for app-host pages a
     * fresh user_id query parameter and the headers are added.
     */
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            loadUrl(url)
        }
    }

    // sku -> id of the JS function to call once the purchase succeeds
    private val pendingPurchases = LinkedHashMap<String, String>()

    /**
     * Intents with no "sku" extra, or a sku that has no pending entry, are ignored. For sku "gold"
     * registered with function id "cb1", the page's "cb1" is called with {"sku":"gold"} and the
     * entry is removed, so each registered callback fires at most once.
     */
    private val purchaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val sku = intent?.getStringExtra("sku") ?: return
            val functionId = pendingPurchases[sku] ?: return
            jsDelegate.callJsFunction(
                functionId,
                JSONObject(mapOf("sku" to sku))
            )
            pendingPurchases.remove(sku)
        }
    }

    fun loadUrl(url: String) {
        val host = Uri.parse(url).host
        if (host != null) {
            if (isAppHost(host)) {
                val uriBuilder = Uri.parse(url).buildUpon()
                    .appendQueryParameter("user_id", UserManager.userId().toString())
                    .appendQueryParameter("lang", AppState.getLanguageTag())
                val newUrl = uriBuilder.build().toString()

                val headers: MutableMap<String, String> = mutableMapOf()
                headers["X-App-Channel"] = AppConfig.CHANNEL
                headers["X-App-Version"] = AppConfig.VERSION_NAME

                requireBinding.webView.loadUrl(newUrl, headers)
                JSHookAop.loadUrl(requireBinding.webView, newUrl, headers)
            } else {
                requireBinding.webView.loadUrl(url)
                JSHookAop.loadUrl(requireBinding.webView, url)
            }
        }
    }

    /**
     * Each listed domain has its leading dot stripped, and the host must equal it or end with "."
     * plus it, ignoring case. For ".site-a.example", both "site-a.example" and
     * "pay.site-a.example" match, but "xsite-a.example" does not. App hosts always pass.
     */
    private fun isAllowedHost(host: String?): Boolean {
        if (host == null) return false
        return isAppHost(host) || allowedDomains.any { domain ->
            val bare = domain.removePrefix(".")
            host.equals(bare, ignoreCase = true) || host.endsWith(".$bare", ignoreCase = true)
        }
    }

    /**
     * Matches the bare app domain or any subdomain of it, ignoring case; a null host never
     * matches.
     */
    private fun isAppHost(host: String?): Boolean {
        if (host == null) return false
        return host.equals("webapp.example", ignoreCase = true) ||
            host.endsWith(".webapp.example", ignoreCase = true)
    }

    /**
     * Routes three results: the login result, payment results forwarded to the payment dialog, and
     * file-chooser picks handed back to the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // reload webview if logged in
            requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK ->
                requireBinding.webView.reload()
            // handle payment result
            requestCode == 2020 -> {
                // The tag matches the one purchase uses when showing PaymentDialogFragment; if no
                // such dialog is showing, the result is dropped.
                val paymentFragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                paymentFragment?.onActivityResult(requestCode, resultCode, data)
            }
            // 1001 is the request code onShowFileChooser starts the picker with.
            requestCode == 1001 -> {
                val results: Array<Uri>? = if (data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    // clipData is present when several items were picked; each item's URI is
                    // collected in order.
                    var uris: Array<Uri>? = if (clipData != null) {
                        val items = mutableListOf<Uri>()
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            items.add(item.uri)
                        }
                        items.toTypedArray()
                    } else {
                        null
                    }
                    // A non-null dataString replaces the clip list with that single URI.
                    if (dataString != null) {
                        uris = arrayOf(Uri.parse(dataString))
                    }
                    uris
                } else {
                    null
                }
                // With no data, for example when the picker is cancelled, the page receives null.
                // The callback is then cleared so a later chooser starts clean.
                filePathCallback?.onReceiveValue(results)
                filePathCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fix status bar
        val window: Window? = activity?.window
        // ORs the layout flags into the existing ones so content draws behind the now-transparent
        // status bar without dropping flags already set.
        window?.let {
            it.decorView.systemUiVisibility = it.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            it.statusBarColor = Color.TRANSPARENT
        }

        // A missing or null "url" argument leaves url as the empty string.
        arguments?.let {
            url = it.getString("url", "")
            showTitleBar = it.getBoolean("show_title_bar")
        }

        // Bound to this fragment's lifecycle: back steps through WebView history first, and
        // finishes the activity only when no history is left.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (requireBinding.webView.canGoBack()) {
                        requireBinding.webView.goBack()
                    } else {
                        activity?.finish()
                    }
                }
            }
        )

        val appContext: Context? = requireContext().applicationContext
        // The application label is loaded via the package manager; any exception, or a null
        // application context, leaves appName as an empty string.
        appName = try {
            if (appContext != null) {
                val packageManager = appContext.packageManager
                packageManager.getApplicationInfo(
                    appContext.packageName,
                    PackageManager.GET_META_DATA
                ).loadLabel(packageManager)
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }.toString()
    }

    /**
     * Clears the workaround's view references and destroys the WebView before the view is
     * released, then unregisters the three receivers registered in onViewCreated.
     */
    override fun onDestroyView() {
        bugFixWorkaround.contentView = null
        bugFixWorkaround.contentParent = null
        bugFixWorkaround.treeObserver = null
        requireBinding.webView.destroy()
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    /**
     * Detaches the layout listener only while its observer is still alive, since calling a dead
     * ViewTreeObserver throws. The WebView is then paused.
     */
    override fun onPause() {
        super.onPause()
        if (bugFixWorkaround.treeObserver?.isAlive == true) {
            bugFixWorkaround.treeObserver?.removeOnGlobalLayoutListener(
                bugFixWorkaround.layoutAction
            )
        }

        requireBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A dead observer cannot take listeners, so a fresh one is fetched from contentView before
        // the listener is attached again for this resume.
        if (bugFixWorkaround.treeObserver?.isAlive != true) {
            bugFixWorkaround.treeObserver = bugFixWorkaround.contentView?.viewTreeObserver
        }

        bugFixWorkaround.treeObserver?.addOnGlobalLayoutListener(bugFixWorkaround.layoutAction)

        requireBinding.webView.onResume()
    }

    @SuppressLint("JavascriptInterface")
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jsDelegate = WebViewDelegate(requireBinding.webView)
        // These receivers are local broadcasts, so only senders in this app process reach them:
        // refresh, login and purchase success.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(purchaseReceiver, IntentFilter("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS"))

        // Must exist before onResume runs, which reads its observer.
        bugFixWorkaround = AndroidBug5497Workaround(requireActivity())

        val uri = Uri.parse(url)
        // Only app-host pages get the settings and bridge below; pages on other hosts keep the
        // WebView defaults, with JavaScript off.
        if (isAppHost(uri.host)) {
            val delegateWebView = jsDelegate.webViewRef
                ?: throw IllegalStateException("WebView is Null!!!")
            (delegateWebView.get() as WebView).settings.javaScriptEnabled = true

            requireBinding.webView.apply {
                settings.apply {
                    // WebView Settings
                    javaScriptEnabled = true
                    // The cache directory under AppConfig.ROOT_DIR_PATH is created on first use so
                    // the path handed to the WebView exists.
                    setAppCacheEnabled(true)
                    cacheMode = WebSettings.LOAD_DEFAULT

                    val appCachePath =
                        File(AppConfig.ROOT_DIR_PATH, "hai/cache")
                    if (!appCachePath.exists()) {
                        appCachePath.mkdirs()
                    }
                    setAppCachePath(appCachePath.absolutePath)

                    displayZoomControls = false
                    builtInZoomControls = false

                    domStorageEnabled = true

                    // Replaces the whole default user agent rather than appending to it.
                    userAgentString = "StoryTeller/Android"
                    setSupportZoom(false)
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }

                // Remove the interfaces the system may have exposed to JavaScript
                removeJavascriptInterface("searchBoxJavaBridge_")
                removeJavascriptInterface("accessibility")
                removeJavascriptInterface("accessibilityTraversal")
            }

            // Page calls arrive at the proxy registered under "AndroidProxy", which forwards them
            // to this WebBridge and therefore to this fragment's state.
            val webBridge = WebBridge()
            val bridgeWebViewRef = jsDelegate.webViewRef
                ?: throw IllegalStateException("WebView is Null!!!")
            val bridgeWebView = bridgeWebViewRef.get() as WebView
            val proxy = JsBridgeProxy(bridgeWebView.context)
            proxy.handler = webBridge
            bridgeWebView.addJavascriptInterface(proxy, "AndroidProxy")
        }

        requireBinding.header.isVisible = showTitleBar
        // The error state's retry reloads the page; the helper follows the view lifecycle, not the
        // fragment's.
        stateHelper = DefaultStateHelper(requireBinding.statusLayout).also {
            it.attachTo(viewLifecycleOwner)
            it.setErrorState(getString(R.string.something_went_wrong)) {
                requireBinding.webView.reload()
            }
        }
        requireBinding.toolbar.inflateMenu(R.menu.web_menu)
        // Refresh resets and shows the progress bar before reloading; "more" opens the menu
        // dialog. Every click is tracked, and returning true consumes it.
        requireBinding.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            val itemId = item.itemId
            if (itemId == R.id.web_action_refresh) {
                requireBinding.progressBar.progress = 0
                requireBinding.progressBar.isVisible = true
                requireBinding.webView.reload()
            } else if (itemId == R.id.web_action_more) {
                createMenuDialog().show(childFragmentManager, null)
            }
            SensorsDataAutoTrackHelper.trackMenuItem(item)
            true
        }
        requireBinding.toolbar.setNavigationOnClickListener {
            // Goes through the activity's back dispatcher, so it reaches the callback added in
            // onCreate and steps back through web history first.
            requireActivity().onBackPressed()
        }

        CookieManager.getInstance().setAcceptCookie(true)

        // First-party cookies are accepted, but third-party cookies are refused for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(requireBinding.webView, false)

        requireBinding.webView.webViewClient =
            object : WebViewDelegate.DelegateWebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Page callbacks can arrive after the view is gone; touching the binding then
                    // is skipped.
                    if (isBindingReleased()) {
                        return
                    }
                    requireBinding.progressBar.setVisibility(View.GONE)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (isBindingReleased()) {
                        return
                    }
                    // A new load clears any error state shown for the previous page and restarts
                    // the progress bar at 0.
                    stateHelper.showContent()
                    requireBinding.progressBar.setVisibility(View.VISIBLE)
                    requireBinding.progressBar.progress = 0
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // Handles only the older error callback signature, swapping the page for the
                    // error state with its retry action.
                    if (!isAdded || isBindingReleased()) {
                        return
                    }
                    requireBinding.progressBar.setVisibility(View.GONE)
                    stateHelper.showError()
                }

                // Delegates to the string overload and always returns true, so the WebView never
                // follows a link by itself; every navigation goes through the rules below.
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    shouldOverrideUrlLoading(view, url)
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return if (fromFeedBack) {
                        requireLoginFrom(this@ExternalWebFragment, sourcePage = "h5") {
                            ExternalWebActivity.launch(requireContext(), url)
                        }
                        true
                    } else {
                        val schemeUri = Uri.parse(url)
                        val scheme = schemeUri.scheme
                        if (scheme != null && scheme.startsWith("http") && isAllowedHost(schemeUri.host)) {
                            loadUrl(url)
                            true
                        } else {
                            val context = requireContext()
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.data = Uri.parse(url)
                                context.startActivity(intent)
                            } catch (ignored: Exception) {
                                ignored.printStackTrace()
                            }
                            true
                        }
                    }
                }
            }

        requireBinding.webView.webChromeClient =
            object : WebChromeClient() {
                // A value of 100 is not written because onPageFinished hides the bar instead.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (isBindingReleased()) {
                        return
                    }
                    if (newProgress != 100) {
                        requireBinding.progressBar.progress = newProgress
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    if (activity == null) {
                        return
                    }
                    // Titles that look like a web URL are ignored, so the toolbar keeps its last
                    // real title; others also go to the shared view model.
                    if (!Patterns.WEB_URL.matcher(title).matches()) {
                        requireBinding.toolbar.setTitle(title)
                        sharedViewModel.pageTitle.postValue(title)
                    }
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The page's callback is kept until onActivityResult answers it; returning
                    // true tells the WebView the app will invoke it.
                    this@ExternalWebFragment.filePathCallback = filePathCallback
                    val i =
                        Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.putExtra("data", true)
                    i.type = "*/*"
                    i.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "*/*"
                    )
                    // The result comes back to onActivityResult under request code 1001.
                    startActivityForResult(
                        Intent.createChooser(i, ""),
                        1001
                    )

                    return true
                }
            }

        // Pull-to-refresh is turned off, though its listener would reload the page if it were
        // enabled.
        requireBinding.refreshLayout.setEnabled(false)
        requireBinding.refreshLayout.setOnRefreshListener { requireBinding.webView.reload() }
        // Runs after both clients are installed so the first page load already reports progress,
        // errors and link handling.
        loadUrl(url)
    }

    private fun createMenuDialog(): MenuDialog {
        val menuDialogFragment = MenuDialog()
        // Page-defined menu items carry an "action" string that is used as the id of a page
        // JavaScript function, called with an empty JSON object; the dialog is dismissed either
        // way.
        menuDialogFragment.onItemClickListener = {
            if (it.getString("action") != null) {
                jsDelegate.callJsFunction(
                    it.getString("action"),
                    JSONObject()
                )
            }
            menuDialogFragment.dismiss()
        }
        // Built-in actions work on the WebView directly; any action not listed does nothing.
        menuDialogFragment.onActionSelected = { action: Action ->
            when (action) {
                Action.REFRESH -> {
                    requireBinding.progressBar.progress = 0
                    requireBinding.progressBar.isVisible = true
                    requireBinding.webView.reload()
                }
                Action.BACK -> {
                    requireBinding.webView.goBack()
                }
                Action.FORWARD -> {
                    requireBinding.webView.goForward()
                }
                Action.REPORT -> {
                    // Captures the visible page from the drawing cache as a JPEG at quality 70 in
                    // the activity's cache dir. The dialog gets the current URL and the file path
                    // only if compress reported success, or null otherwise.
                    val webReportDialog = WebReportDialog()
                    requireBinding.webView.isDrawingCacheEnabled = true
                    val bitmap =
                        requireBinding.webView.drawingCache
                    var saved = false
                    try {
                        val path =
                            requireActivity().cacheDir
                                .toString() + "/webview_snapshot.jpg"
                        val written = FileOutputStream(path).use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                        }
                        saved = written
                        bitmap.recycle()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        bitmap.recycle()
                        // Runs whether or not the write succeeded, so the drawing cache is always
                        // turned off again after a capture.
                        requireBinding.webView.isDrawingCacheEnabled = false
                        requireBinding.webView.destroyDrawingCache()
                        snapshotPath = if (saved)
                            requireActivity().cacheDir
                                .toString() + "/webview_snapshot.jpg" else null
                    }

                    val url = requireBinding.webView.url
                    val photoFile = snapshotPath

                    val args = Bundle().apply {
                        putString("web_url", url)
                        putString("photo_file", photoFile)
                    }

                    webReportDialog.arguments = args
                    webReportDialog.show(childFragmentManager, null)
                    snapshotPath = null
                }
                else -> {}
            }
        }
        return menuDialogFragment
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewBinding {
        // Inflates without attaching to the container; the fragment system adds the view itself.
        return WebViewBinding.bind(inflater.inflate(R.layout.external_web_frag, container, false))
    }

    /**
     * Handler for calls made by the page through the proxy; every method acts on this fragment, so
     * it needs the fragment to be attached.
     */
    inner class WebBridge : JsBridgeHandler() {

        override fun close() {
            requireActivity().finish()
        }

        override fun applyMetas(metas: Bundle) {
            if (isBindingReleased()) {
                return
            }
            // Page metadata restyles the toolbar only when the title bar is shown. The keys must
            // match exactly as spelled here, and the color string goes through Color.parseColor.
            if (showTitleBar) {
                val titleBarBackgroundColor = metas.getString("jssdk:titlebar:backgroudColor")
                if (null != titleBarBackgroundColor) {
                    requireBinding.toolbarImage
                        .setBackgroundColor(Color.parseColor(titleBarBackgroundColor))
                }
                val titleBarBackground = metas.getString("jssdk:titlebar:backgroud")
                if (null != titleBarBackground) {
                    Glide
                        .with(requireBinding.toolbarImage)
                        .load(titleBarBackground)
                        .into(requireBinding.toolbarImage)
                }
                // A missing theme key counts as "true": black title and dark icons; "false"
                // switches to white title and the white icon set.
                val titleBarThemeLight = java.lang.Boolean.parseBoolean(
                    metas.getString("jssdk:titlebar:themeLight", "true")
                )
                if (titleBarThemeLight) {
                    requireBinding.toolbar.setTitleTextColor(Color.BLACK)
                    requireBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                    requireBinding.toolbar.menu.findItem(R.id.web_action_refresh)
                        .setIcon(R.drawable.ic_webview_menu_refresh)
                    requireBinding.toolbar.menu.findItem(R.id.web_action_more)
                        .setIcon(R.drawable.ic_webview_menu_more)
                } else {
                    requireBinding.toolbar.setTitleTextColor(Color.WHITE)
                    requireBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
                    requireBinding.toolbar.menu.findItem(R.id.web_action_refresh)
                        .setIcon(R.drawable.ic_webview_menu_refresh_white)
                    requireBinding.toolbar.menu.findItem(R.id.web_action_more)
                        .setIcon(R.drawable.ic_webview_menu_more_white)
                }
            }
        }

        override fun getUserId(): Int {
            val userId = UserManager.userId()
            // A user id of 0 is reported to the page as -1.
            return if (userId == 0) -1 else userId
        }

        override fun getToken(): String {
            // A missing token is returned as an empty string, never null.
            return (AppState.store.token
                ?: "")
        }

        override fun getInstallId(): String {
            return AppStorage.getIdentity(requireContext())
        }

        override fun canOpenUri(uri: String): Boolean {
            return UrlRouter.isInternalUrl(uri)
        }

        override fun trackEvent(eventName: String, eventData: Bundle) {
            // Each bundle value is turned into its string form, with null values stored as empty
            // strings.
            val eventDataMap = LinkedHashMap<String, String>()
            eventData.keySet().forEach { key ->
                eventDataMap[key] = eventData.get(key)?.toString() ?: ""
            }
            // Only "purchase" events are handled; any other event name is dropped.
            if (eventName == "purchase") {
                // A purchase needs a numeric amount and a three-character currency code; otherwise
                // nothing is logged or broadcast.
                if (eventDataMap["amount"]?.toDoubleOrNull() == null) {
                    return
                }

                if (eventDataMap["currency"] == null ||
                    eventDataMap["currency"]?.length != 3
                ) {
                    return
                }

                // An amount of "4.99" is logged as 4990000 millionths. Purchase tracking is
                // completed only when the pending purchase value equals the amount as a float.
                eventDataMap["amount"]?.toDoubleOrNull()?.let {
                    // the amount is reported in millionths of the currency unit
                    EventTracker.logPurchase(
                        (it * 1000000L).toLong(),
                        eventDataMap["currency"] ?: "USD",
                        source
                    )
                    val value = SensorsAnalytics.pendingPurchaseProps?.opt("purchase_value")
                    if (value != null) {
                        if (value as Float == it.toFloat()) {
                            SensorsAnalytics.trackCompletePurchase(true, null)
                        }
                    }
                }

                // The sender extra carries this fragment's hashCode so refreshReceiver reloads
                // other fragments but skips this one.
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(
                        Intent("elritix.intent.action.ACTION_H5_REFRESH")
                            .putExtra(
                                "sender",
                                this@ExternalWebFragment
                                    .hashCode()
                            )
                    )

                // broadcast h5 payment result
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
            }
        }

        /**
         * A missing key or non-string value yields an empty string, so each purchase field
         * defaults to "".
         */
        fun getJsonString(obj: JSONObject, key: String): String {
            return try {
                obj.getString(key)
            } catch (e: JSONException) {
                ""
            }
        }

        override fun login() {
            val loginIntent = LoginActivity.createIntent(requireContext()).apply {
                putExtra("source_page", "h5")
            }
            // The result returns to onActivityResult under REQUEST_LOGIN, and RESULT_OK reloads
            // the page.
            startActivityForResult(loginIntent, REQUEST_LOGIN)
        }

        override fun openUri(uri: String) {
            UrlRouter().openUrl(requireContext(), uri, "h5")
        }

        /**
         * Records the callback id under the sku before any dialog is shown, so purchaseReceiver
         * can answer the page; an empty function id registers nothing.
         */
        override fun purchase(productJson: JSONObject, functionId: String) {
            val skuId = getJsonString(productJson, "skuId")
            val channel = getJsonString(productJson, "channelCode")
            val paymentType = getJsonString(productJson, "paymentType")
            val orderType = getJsonString(productJson, "type")
            val price = getJsonString(productJson, "price")
            val currencyCode = getJsonString(productJson, "currency")
            val eventId = getJsonString(productJson, "eventId")
            val eventType = getJsonString(productJson, "eventType")
            val countryCode = getJsonString(productJson, "countryCode")

            if (functionId.isNotEmpty()) {
                pendingPurchases[skuId] = functionId
            }

            // The direct dialog needs a sku and a channel, and for the "payermax" channel also a
            // payment type. Sku "s1" with channel "card" goes direct, while an empty sku falls
            // back to PaymentDialogFragment.
            if (skuId.isNotEmpty()
                && channel.isNotEmpty()
                && (channel != "payermax" || paymentType.isNotEmpty())
            ) {
                val orderTypeValue = orderType.toInt()
                val paymentFragment = DirectPaymentFragment()
                paymentFragment.arguments = bundleOf(
                    "source" to null,
                    "sku_id" to skuId,
                    "payment_channel" to channel,
                    "payment_type" to paymentType,
                    "order_type" to orderTypeValue,
                    "price" to price,
                    "currency_code" to currencyCode,
                    "source_page" to "h5",
                    "event_id" to eventId,
                    "event_type" to eventType,
                    "country_code" to countryCode
                )
                paymentFragment.show(
                    childFragmentManager,
                    "DirectPaymentFragment"
                )
            } else {
                // Shown under the tag onActivityResult searches for, so request 2020 results reach
                // this dialog.
                val paymentDialog = PaymentDialogFragment.newInstance(
                    skuId = skuId,
                    paymentChannel = channel,
                    paymentType = paymentType,
                    orderType = orderType.toInt(),
                    price = price,
                    currencyCode = currencyCode,
                    sourcePage = "h5",
                    eventId = eventId,
                    eventType = eventType
                )
                paymentDialog.show(
                    childFragmentManager,
                    "PaymentDialogFragment"
                )
            }

        }

        override fun setMenus(menus: List<Bundle>) {
            // Posted rather than set, so it can be called from any thread; observers read the list
            // from the shared view model.
            sharedViewModel.menuItems.postValue(menus)
        }

        override fun showMenu() {
            createMenuDialog().show(childFragmentManager, null)
        }

        override fun toast(msg: String?) {
            // A null message shows no toast.
            if (null != msg) {
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

        override fun share(title: String, desc: String?, img: String?, link: String?) {
            ShareDialogFragment.create(title, desc, img, link)
                .show(childFragmentManager, "ShareDialogFragment")
        }
    }

    companion object Factory {

        /** This companion, as the static field the Java callers read. */
        @JvmField
        val factory: Factory = this

        /**
         * Public through JvmField; a leading dot makes no difference, since isAllowedHost strips
         * it and matches both the bare domain and its subdomains.
         */
        @JvmField
        val allowedDomains = arrayListOf(
            ".site-a.example",
            ".site-b.example",
            ".site-c.example",
            ".site-d.example",
            ".site-e.example",
            ".paypal.com",
            ".shareitpay.in",
            ".payermax.com",
            ".dlocal.com",
            ".paypalobjects.com",
            ".recaptcha.net",
            ".com.my",
            ".boost-my.com",
            ".online-metrix.net",
            ".grab.com",
            ".gcash.com",
            ".gcsh.app",
            ".dragonpay.ph",
            ".azurewebsites.net",
            ".paymaya.com",
            ".mcpayment.net",
            ".dana.id",
            ".site-f.example",
            "site-g.example",
        )

        /**
         * Shared by login() and onActivityResult to recognise the login result.
         */
        private const val REQUEST_LOGIN = 100

        /**
         * Creates a new instance.
         *
         * @param  url          access url
         * @param  showTitleBar show title bar if true
         * @return ExternalWebFragment
         */
        fun newInstance(
            url: String?,
            showTitleBar: Boolean = true,
            fromFeedBack: Boolean = false,
            source: String = "0"
        ): ExternalWebFragment {
            // Argument keys match those read in onCreate and by the lazy fields; a null url is
            // stored but read back as "" by onCreate.
            return ExternalWebFragment().also {
                it.arguments = bundleOf(
                    "url" to url,
                    "show_title_bar" to showTitleBar,
                    "from_feed_back" to fromFeedBack,
                    "source_book_id" to source
                )
            }
        }

        /**
         * The toolbar's menu click, as the merged listener (androidx.room.RoleCallback) delivers it: refresh
         * reloads the page, more opens the menu dialog; every click is tracked.
         */
        @JvmStatic
        fun dispatchToolbarClick(fragment: ExternalWebFragment, item: MenuItem?) {
            // Matches the listener set in onViewCreated; a null item only reaches tracking, and
            // this method has no return value.
            val itemId = item?.itemId
            if (itemId == R.id.web_action_refresh) {
                fragment.requireBinding.progressBar.progress = 0
                fragment.requireBinding.progressBar.isVisible = true
                fragment.requireBinding.webView.reload()
            } else if (itemId == R.id.web_action_more) {
                fragment.createMenuDialog().show(fragment.childFragmentManager, null)
            }
            SensorsDataAutoTrackHelper.trackMenuItem(item)
        }
    }
}
