/*
 * Styles the status bar of each started activity, and re-runs the app-level dialog check when the
 * last resumed activity resumes again after a real pause. The pause and resume callbacks share two
 * fields: the time of the last pause and the last resumed activity.
 */
package app.framework.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.StatusBarUtils
import java.lang.ref.WeakReference

class ActivityLifecycleTracker: Application.ActivityLifecycleCallbacks{

    /**
     * Held weakly so this tracker does not keep a finished activity reachable.
     */
    var lastActivity : WeakReference<Activity>? = null
    var lastPausedAt : Long = 0

    override fun onActivityPaused(activity: Activity) {
        lastPausedAt = System.currentTimeMillis()
    }

    override fun onActivityStarted(activity: Activity) {
        // The flag comes from the activity's theme, and the TypedArray is recycled right after the
        // single value is read.
        val a = activity.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowTranslucentStatus)
        )
        val translucentStatus = a.getBoolean(0, false)
        a.recycle()

        if (translucentStatus) {
            StatusBarUtils.setTransparentStatusBar(activity.window)
        }
        StatusBarUtils.setLightStatusBar(activity.window, true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Example: a pause at 1000 ms and a resume at 1050 ms differ by 50, which is not over 100,
        // so no check runs.
        if (
            lastActivity?.get() == activity
            && System.currentTimeMillis() - lastPausedAt > 100
        ) {
            // 从不同的 Activity 前后台切换时 不处理
            (activity as? BaseActivity)
                ?.delegateFragment
                ?.let {
                    (it as? ActionDialogDelegateFragment)
                        ?.checkDialogConfig("APP")
                }
        }

        // Recorded after the check, so the next resume is compared against this activity.
        lastActivity = WeakReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
