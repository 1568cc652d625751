package library

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import app.network.ApiService
import app.state.AppState
import com.elritix.data.UserAccountRepository
import com.storyteller.app.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import work.WorkManagerHolder

/** What a user's hand and eye do on the part's screens, for the tests of this package. */
object Screen {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    val api: ApiService get() = AppState.store.apiService.service as ApiService

    /** A new account of the stand-in, through the app's own auto-register call. */
    fun signIn() {
        (AppState.getDownloadRepository() as UserAccountRepository).updateNickname(0, "").blockingGet()
        idle(1)
    }

    fun idle(seconds: Int = 1) = repeat(seconds * 5) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Runs the main looper until [done] holds (at most 20 s). */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) idle(1)
    }

    /** A tab's fragment in a plain activity of the app's theme, as the shell hosts it. */
    fun <F : Fragment> host(fragment: F): F {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        idle(3)
        return fragment
    }

    fun <A : Activity> open(type: Class<A>, vararg extras: Pair<String, Any>): A {
        val intent = Intent(context, type)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle(3)
        return activity
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    fun dialogView(fragment: Fragment, tag: String): View =
        (fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView

    /** A tap on the text: a click on the clickable view that holds it, or a touch on a list row. */
    fun tap(root: View, text: String) {
        val v = find(root, text) ?: error("no \"$text\" on screen: ${texts(root)}")
        var x: View? = v
        while (x != null && !x.isClickable) x = x.parent as? View
        if (x != null && x !is RecyclerView) {
            x.performClick()
        } else {
            val loc = IntArray(2).also { v.getLocationInWindow(it) }
            val cx = loc[0] + v.width / 2f
            val cy = loc[1] + v.height / 2f
            val t = SystemClock.uptimeMillis()
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cx, cy, 0))
        }
        idle(1)
    }

    /** The device's network is up and validated, as WorkManager's CONNECTED constraint asks. */
    fun networkUp() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The states of the unique work [name] once all of it has finished. */
    fun finished(name: String): List<WorkInfo.State> {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val infos = WorkManagerHolder.workManager.getWorkInfosForUniqueWork(name).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos.map { it.state }
            idle(1)
        }
        error("$name did not finish")
    }

    /** The stand-in's shelf of the signed-in user, as the app's pull reads it. */
    fun standInShelf(): String = api.pullBookshelf(0).blockingGet().string()
}
