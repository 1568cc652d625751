package money

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.network.ApiService
import app.state.AppState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A user's hands and eyes on the money screens: open, wait, read, tap. */
object Screens {
    val api: ApiService get() = AppState.store.apiService.service as ApiService

    /** The session the app's own auto-register gives (UserAccountRepository.updateNickname). */
    fun signIn() {
        AppState.getDownloadRepository().updateNickname(0, "").blockingGet()
    }

    fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls).apply(extras)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        waitFor(2)
        return activity
    }

    /** Lets the main looper run while the stand-in answers on other threads. */
    fun waitFor(seconds: Long) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(40)
        }
    }

    private fun roots(a: Activity): List<View> {
        val out = mutableListOf<View>()
        fun dialogs(fm: FragmentManager) = fm.fragments.forEach { f ->
            if (f is DialogFragment && f.dialog?.isShowing == true) out.add(f.dialog!!.window!!.decorView)
        }
        if (a is FragmentActivity) dialogs(a.supportFragmentManager)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { out.add(it.window!!.decorView) }
        out.add(a.window.decorView)
        return out
    }

    private fun walk(v: View, visit: (View) -> Unit) {
        if (v.visibility != View.VISIBLE) return
        visit(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), visit)
    }

    /** The visible texts of the screen and its dialogs. */
    fun texts(a: Activity): List<String> {
        val out = mutableListOf<String>()
        roots(a).forEach { r -> walk(r) { if (it is TextView && it.text.isNotEmpty()) out.add(it.text.toString()) } }
        return out
    }

    fun textOf(a: Activity, idName: String): String {
        var found: String? = null
        val id = a.resources.getIdentifier(idName, "id", a.packageName)
        roots(a).forEach { r -> walk(r) { if (found == null && it.id == id && it is TextView) found = it.text.toString() } }
        return found ?: error("no visible $idName")
    }

    /** A tap on the view showing [text] (or, with [idName], on the view of that id), then the looper runs. */
    fun tap(a: Activity, text: String, wait: Long = 2, idName: String? = null) {
        var target: View? = null
        val id = idName?.let { a.resources.getIdentifier(it, "id", a.packageName) }
        roots(a).forEach { r ->
            walk(r) { if (target == null && (if (id != null) it.id == id else it is TextView && it.text.toString() == text)) target = it }
        }
        val v = target ?: error("nothing shows '$text' in ${texts(a)}")
        // as the start command taps: the nearest clickable's click, else a touch at its centre
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        if (c != null) { c.performClick(); waitFor(wait); return }
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        val x = xy[0] + v.width / 2f
        val y = xy[1] + v.height / 2f
        val down = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitFor(wait)
    }
}
