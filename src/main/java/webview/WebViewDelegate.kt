package webview

import android.webkit.WebView
import android.webkit.WebViewClient
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Holds the web screen's WebView weakly and calls the page's JavaScript functions on it.
 */
class WebViewDelegate(webView: WebView) {

    /** Null never in practice; callers check it because the view may be gone. */
    val webViewRef: WeakReference<WebView>? = WeakReference(webView)

    /**
     * Calls the page's function [functionId] with [data] as its one argument, on the view's
     * thread. Nothing happens once the view is gone or without a function id.
     */
    fun callJsFunction(functionId: String?, data: JSONObject) {
        if (functionId.isNullOrEmpty()) return
        val webView = webViewRef?.get() ?: return
        webView.post {
            webView.evaluateJavascript("$functionId($data)", null)
        }
    }

    /** The screen's WebViewClient; it overrides what it handles. */
    open class DelegateWebViewClient : WebViewClient()
}
