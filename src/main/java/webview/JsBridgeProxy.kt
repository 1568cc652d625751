/*
 * Bridges a page's JavaScript calls to a JsBridgeHandler. Action calls are queued onto the main
 * looper through post. The four getters answer at once on the calling thread, with fallback values
 * when no handler is set. JSON text from the page is flattened by toBundle into string Bundles
 * before the handler sees it.
 */
package webview

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONArray
import org.json.JSONObject

/**
 * The object a page reaches as a JavaScript interface. Each call is handed to [handler] on the
 * main thread (the answers to getUserId, getToken, getInstallId and canOpenUri are read at once);
 * objects arrive as JSON text and become Bundles of strings.
 */
class JsBridgeProxy(val context: Context) {

    var handler: JsBridgeHandler? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun post(block: (JsBridgeHandler) -> Unit) {
        // The handler is captured when the page calls, not when the block runs; with none set, the
        // call is dropped silently.
        val target = handler ?: return
        mainHandler.post { block(target) }
    }

    @JavascriptInterface
    fun close() = post { it.close() }

    @JavascriptInterface
    fun applyMetas(metas: String) = post { it.applyMetas(toBundle(JSONObject(metas))) }

    @JavascriptInterface
    fun getUserId(): Int = handler?.getUserId() ?: -1

    @JavascriptInterface
    fun getToken(): String = handler?.getToken() ?: ""

    @JavascriptInterface
    fun getInstallId(): String = handler?.getInstallId() ?: ""

    @JavascriptInterface
    fun canOpenUri(uri: String): Boolean = handler?.canOpenUri(uri) ?: false

    @JavascriptInterface
    fun trackEvent(eventName: String, eventData: String) =
        post { it.trackEvent(eventName, toBundle(JSONObject(eventData))) }

    @JavascriptInterface
    fun login() = post { it.login() }

    @JavascriptInterface
    fun openUri(uri: String) = post { it.openUri(uri) }

    @JavascriptInterface
    fun purchase(productJson: String, functionId: String) =
        post { it.purchase(JSONObject(productJson), functionId) }

    @JavascriptInterface
    fun setMenus(menus: String) {
        // Parsed on the calling thread before posting, so malformed JSON fails the page's own call
        // and nothing reaches the handler.
        val array = JSONArray(menus)
        val list = (0 until array.length()).map { toBundle(array.getJSONObject(it)) }
        post { it.setMenus(list) }
    }

    @JavascriptInterface
    fun showMenu() = post { it.showMenu() }

    @JavascriptInterface
    fun toast(msg: String?) = post { it.toast(msg) }

    @JavascriptInterface
    fun share(title: String, desc: String?, img: String?, link: String?) =
        post { it.share(title, desc, img, link) }

    private fun toBundle(json: JSONObject): Bundle {
        val bundle = Bundle()
        // Every value is flattened with optString: a number 3 becomes "3", and a nested object or
        // array becomes its JSON text.
        json.keys().forEach { key -> bundle.putString(key, json.optString(key)) }
        return bundle
    }
}
