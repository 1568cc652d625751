package book

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.framework.common.ui.login.LoginActivity
import com.storyteller.app.R
import androidx.test.core.app.ApplicationProvider
import app.state.AppState
import backend.Backend
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import work.WorkManagerHolder

/**
 * Runs the main looper for [seconds] while the stand-in's replies arrive on their threads. The
 * host draws no window, so a view's change never asks for a frame as a drawn one does; and a
 * layout asked for during a layout (images arriving) stayed on the views with no traversal to run
 * it. Each step asks each window for the frame that a device's display would run.
 */
fun idle(seconds: Double) {
    repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        android.view.WindowManagerGlobal.getInstance().windowViews.filter { it.isLayoutRequested }.forEach { it.requestLayout() }
        Thread.sleep(40)
    }
}

/** Runs the main looper until [value] gives a result (at most 10 s of real time), and gives it. */
fun <T : Any> waitFor(value: () -> T?): T {
    repeat(250) { value()?.let { return it }; idle(0.1) }
    return value() ?: throw AssertionError("nothing came within 10 s")
}

/**
 * A fresh backend stand-in for this test, then the start's visitor sign-in
 * (WorkManagerHolder.scheduleDefaultWork), as the splash does it.
 */
fun signIn() {
    // whoever an earlier test signed in leaves; the stand-in keeps its port, so the app's stores stay
    AppState.getDownloadRepository().logout().blockingAwait()
    Backend.stop()
    System.setProperty("api.base_url", Backend.start(0))
    val before = AppState.store.token
    WorkManagerHolder.scheduleDefaultWork()
    // the visitor becomes the session (its token on the client) on the database's own thread
    waitFor { AppState.store.token?.takeIf { it != before } }
    idle(2.0)
    assertTrue("a visitor session", AppState.count > 0)
}

/** Opens [cls] with the extra book_id as a list's tap does, and lets its first loads arrive. */
fun <A : Activity> openWithBook(cls: Class<A>, bookId: String): A {
    val intent = Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("book_id", bookId)
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    idle(3.0)
    return activity
}

/** The texts (and hints) of the shown views under [view]. */
fun shownTexts(view: View): List<String> {
    if (!view.isShown) return emptyList()
    val own = if (view is TextView) listOf(view.text.toString(), view.hint?.toString() ?: "").filter { it.isNotEmpty() } else emptyList()
    return own + if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) } else emptyList()
}

/** Signs the visitor in with [email] on the login screen, with the code the stand-in mailed. */
fun signInWithEmail(email: String) {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    idle(1.0)
    login.findViewById<View>(R.id.login_email).performClick()
    idle(1.0)
    login.findViewById<EditText>(R.id.edit_email).setText(email)
    login.findViewById<View>(R.id.btn_continue).performClick()
    idle(2.0)
    login.findViewById<EditText>(R.id.edit_email_code).setText(Backend.emailCode(email))
    val before = app.state.AppState.store.token
    login.findViewById<View>(R.id.btn_sign_in).performClick()
    waitFor { login.isFinishing.takeIf { it } }
    // the account becomes the session (its token on the client) on the database's own thread
    waitFor { app.state.AppState.store.token?.takeIf { it != before } }
}
