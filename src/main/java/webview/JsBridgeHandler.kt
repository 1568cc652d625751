package webview

import android.os.Bundle
import org.json.JSONObject

/**
 * What the app's own pages may ask of the screen that shows them, through [JsBridgeProxy].
 */
abstract class JsBridgeHandler {
    abstract fun close()
    abstract fun applyMetas(metas: Bundle)
    abstract fun getUserId(): Int
    abstract fun getToken(): String
    abstract fun getInstallId(): String
    abstract fun canOpenUri(uri: String): Boolean
    abstract fun trackEvent(eventName: String, eventData: Bundle)
    abstract fun login()
    abstract fun openUri(uri: String)
    abstract fun purchase(productJson: JSONObject, functionId: String)
    abstract fun setMenus(menus: List<Bundle>)
    abstract fun showMenu()
    abstract fun toast(msg: String?)
    abstract fun share(title: String, desc: String?, img: String?, link: String?)
}
