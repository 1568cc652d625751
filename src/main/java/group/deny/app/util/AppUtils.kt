package group.deny.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.pm.PackageInfoCompat

/** Keyboard, system-bar, store and install helpers that the screens share. */
object AppUtils {

    /** Shows the soft keyboard for [view] when [show] is set, else hides it. */
    @JvmStatic
    fun showKeyboard(view: View, show: Boolean) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun setKeyboardVisible(view: View, visible: Boolean) = showKeyboard(view, visible)

    @JvmStatic
    fun setSoftInputVisible(view: View, visible: Boolean) = showKeyboard(view, visible)

    @JvmStatic
    fun toggleSoftInput(view: View, visible: Boolean) = showKeyboard(view, visible)

    @JvmStatic
    fun showSoftInput(view: View, visible: Boolean) = showKeyboard(view, visible)

    @JvmStatic
    fun hideKeyboard(view: View) = showKeyboard(view, false)

    /** Hides the status and navigation bars over [view] until the user swipes them back. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun hideSystemUI(view: View) {
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Opens the store page of [packageName] in the store app [storePackage]; without that app,
     * in whatever opens store links. Nothing happens when nothing can.
     */
    @JvmStatic
    fun openMarket(context: Context, packageName: String?, storePackage: String?) {
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent(intent).setPackage(storePackage))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    @JvmStatic
    fun openStore(context: Context, packageName: String?, storePackage: String?) =
        openMarket(context, packageName, storePackage)

    /** The installed version code of the app. */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** When the app was first installed on this device, in milliseconds. */
    @JvmStatic
    fun getAppFirstLaunchTime(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
}
