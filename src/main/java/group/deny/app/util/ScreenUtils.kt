package group.deny.app.util

import android.view.View
import android.view.Window
import android.view.WindowManager

/** The reader's system-bar and brightness switches. */
object ScreenUtils {

    /** Hides the status and navigation bars over [view] until the user swipes them back. */
    @JvmStatic
    fun hideSystemBars(view: View) = AppUtils.hideSystemUI(view)

    /**
     * Brings the status and navigation bars back while content stays laid out behind them.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showSystemBars(view: View) {
        view.systemUiVisibility = (view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) and
            View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
    }

    /** Shows or hides the status bar of [window]; nothing happens without a window. */
    @JvmStatic
    fun setStatusBarVisible(window: Window?, visible: Boolean) {
        if (window == null) return
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Sets the brightness of [window] from 0 to 255; a negative value gives the control back to the
     * system setting.
     */
    @JvmStatic
    fun setBrightness(window: Window, brightness: Int) {
        val attributes = window.attributes
        attributes.screenBrightness = if (brightness < 0) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            brightness / 255f
        }
        window.attributes = attributes
    }
}
