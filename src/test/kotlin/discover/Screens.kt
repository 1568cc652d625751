package discover

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.source.UserAccountSource
import app.framework.common.MatrixApplication
import org.junit.rules.ExternalResource
import app.state.AppState
import backend.Backend
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the backend stand-in for each test and the app's setup again for it: the app builds its
 * stores and their ApiClient once per process (AppState.initialized), for the api.base_url of
 * that first start.
 */
class StandIn : ExternalResource() {
    private var previous: String? = null

    override fun before() {
        previous = System.setProperty("api.base_url", Backend.start(0))
        AppState.initialized = false
        ApplicationProvider.getApplicationContext<MatrixApplication>().onCreate()
    }

    override fun after() {
        Backend.stop()
        previous?.let { System.setProperty("api.base_url", it) } ?: System.clearProperty("api.base_url")
    }
}

/** The discover part's screens opened as a user opens them, against the backend stand-in. */
object Screens {

    /** Lets the app's background requests answer and the main looper run their results. */
    fun idle(seconds: Int = 2) = repeat(seconds * 5) {
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    fun <T : Activity> open(cls: Class<T>, link: String? = null, extras: Intent.() -> Unit = {}): ActivityController<T> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls).apply(extras)
        if (link != null) intent.data = Uri.parse(link)
        return Robolectric.buildActivity(cls, intent).setup().also { idle(3) }
    }

    /** Signs the device in as the app's own auto-register does. */
    fun signIn() {
        (AppState.getDownloadRepository() as UserAccountSource).updateNickname(0L, "").blockingGet()
        idle(1)
    }

    /** The visible texts (and hints of empty fields) under a view, in layout order. */
    fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = if (v is TextView) listOfNotNull(v.text?.toString()?.takeIf { it.isNotEmpty() } ?: v.hint?.toString()) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    fun texts(a: Activity) = texts(a.window.decorView)

    fun <V : View> find(a: Activity, name: String): V =
        a.findViewById(a.resources.getIdentifier(name, "id", a.packageName))

    /** Taps the first visible view whose text is [text] (under [root], else anywhere). */
    fun tap(a: Activity, text: String, root: View = a.window.decorView) {
        fun search(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) search(v.getChildAt(i))?.let { return it }
            return null
        }
        val view = search(root) ?: error("no view '$text' in ${texts(a)}")
        if (view.isClickable) {
            view.performClick()
        } else {
            // a finger on the view's middle, as lists that read gestures (FlowLayout) take it
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(time, time, action, x, y, 0)
                a.window.decorView.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        idle(2)
    }
}
