package start

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.navigation.UrlRouter
import backend.Backend
import data.AppClassesRunner
import com.google.firebase.messaging.RemoteMessage
import group.deny.google.FCMService
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The README's start command: starts the app as a device would and performs the steps
 * of -Dsteps, printing the screen after each. Left out of the test run; run it by name:
 *   mvn -B -q test -Dtest=StartApp -Dsteps="tap:Agree;wait:3;tap:Discover"
 * Steps (separated by ';'): tap:TEXT | tap:#id | hold:TEXT|#id | type:#id=TEXT | enter:#id | code:#id=EMAIL | back |
 * link:URL | wait:SECONDS | push:TITLE|BODY|LINK | notification (opens the last one posted) |
 * expire (the stand-in ends its sessions) | allow (grants the permissions last asked for) |
 * pick:FILE (answers a request no screen took, e.g. the gallery's, with that file) |
 * work (prints WorkManager's work: names, state, output) |
 * touch:#id=FX,FY (a touch at that fraction of the view; touch:TEXT|#id at its centre) | swipe:#id=left|right|up|down (a finger's drag).
 */
@RunWith(StartApp.Runner::class)
@Config(qualifiers = "w360dp-h760dp")
class StartApp {
    /** Starts the backend stand-in and points api.base_url at it before the application starts. */
    class Runner(k: Class<*>) : AppClassesRunner(boot(k)) {
        companion object {
            fun boot(k: Class<*>): Class<*> {
                System.setProperty("api.base_url", Backend.start(0))
                if (NATIVE) System.setProperty("robolectric.graphicsMode", "NATIVE")
                return k
            }
        }
    }

    companion object {
        val NATIVE = System.getProperty("os.name") == "Linux" && System.getProperty("os.arch") in setOf("amd64", "x86_64")
    }

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val requests = HashMap<Activity, Int>()
    private val top: Activity? get() = stack.lastOrNull()?.get()
    private val dir = File("target/start").apply { mkdirs() }
    private var toasts = 0
    private var notes = 0
    private var n = 0
    /** The last request that no activity resolved (a system app such as the gallery), and its code. */
    private var unresolved: Pair<Activity, Int>? = null

    @Test
    fun start() {
        println("backend stand-in: " + System.getProperty("api.base_url"))
        // the device is online: its network has internet and is validated (WorkManager's CONNECTED)
        app.getSystemService(android.net.ConnectivityManager::class.java).let { cm ->
            val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
        guarded("start") { open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1); settle(2.0) }
        show("start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            if (top == null) { println("the app has no screen left; '$step' and the rest are not done"); return }
            guarded(step) { perform(step.substringBefore(':'), step.substringAfter(':', "")); settle(1.0) }
            show(step)
        }
    }

    /** An exception that reaches the host (a crash on a device) is printed, and the steps go on. */
    private fun guarded(step: String, block: () -> Unit) = try { block() } catch (e: Throwable) {
        println("'$step' threw: $e"); e.stackTrace.take(8).forEach { println("    at $it") }
    }

    private fun perform(verb: String, arg: String) {
        when (verb) {
            "tap" -> tap(find(arg) ?: error("nothing visible shows '$arg'"))
            "hold" -> hold(find(arg) ?: error("nothing visible shows '$arg'"))
            "touch" -> (find(arg.substringBefore('=')) ?: error("no view '$arg'")).let { v ->
                val f = if ('=' in arg) arg.substringAfter('=').split(',').map { it.toFloat() } else listOf(.5f, .5f); drag(v, f[0], f[1], f[0], f[1]) }
            "swipe" -> (find(arg.substringBefore('=')) ?: error("no view '$arg'")).let { v ->
                when (arg.substringAfter('=')) { "left" -> drag(v, .8f, .5f, .2f, .5f); "right" -> drag(v, .2f, .5f, .8f, .5f)
                    "up" -> drag(v, .5f, .8f, .5f, .2f); else -> drag(v, .5f, .2f, .5f, .8f) } }
            "type" -> (find(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
            // the keyboard's action key on the field (its imeOptions' action: search, done, go...)
            "enter" -> (find(arg) as EditText).let { it.onEditorAction(it.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION) }
            "code" -> (find(arg.substringBefore('=')) as EditText).setText(Backend.emailCode(arg.substringAfter('=')))
            // as on a device, back goes to the foreground screen's topmost dialog first, else to the activity
            "back" -> dialogs().lastOrNull()?.onBackPressed() ?: top!!.onBackPressed()
            "link" -> println("openUrl: " + UrlRouter().openUrl(top!!, arg))
            "wait" -> settle(arg.toDouble())
            // a pull-to-refresh: the layout's spinner and its listener, as the pull gesture ends
            "pull" -> (find(arg) as SwipeRefreshLayout).let { s -> s.isRefreshing = true
                (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(s) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            "scroll" -> (find(arg) as RecyclerView).let { it.scrollBy(0, it.height * 50) }
            "push" -> arg.split('|').let { p ->
                Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
                    putString("gcm.n.e", "1"); putString("gcm.n.title", p[0]); putString("gcm.n.body", p.getOrElse(1) { "" })
                    p.getOrNull(2)?.let { putString("deeplink", it) }
                }))
            }
            "notification" -> {
                val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.maxByOrNull { it.`when` } ?: error("no notification posted")
                open(shadowOf(posted.contentIntent).savedIntent, -1)
            }
            "expire" -> Backend.expireSessions()
            "allow" -> shadowOf(top!!).lastRequestedPermission!!.let { r ->
                shadowOf(app).grantPermissions(*r.requestedPermissions)
                top!!.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size))
            }
            "pick" -> unresolved!!.let { (a, code) -> unresolved = null; shadowOf(a).callOnActivityResult(code, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(File(arg).absoluteFile))) }
            "work" -> androidx.work.WorkManager.getInstance(app).getWorkInfos(androidx.work.WorkQuery.fromStates(*androidx.work.WorkInfo.State.values())).get()
                .forEach { println("work: ${it.tags.filter { t -> '.' !in t }} ${it.state} attempts=${it.runAttemptCount} ${it.outputData.keyValueMap}") }
            else -> error("unknown step '$verb'")
        }
    }

    /** Runs the main looper for [seconds] of real and looper time, following started and finished screens. */
    private fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            frame()
            follow()
        } while (System.currentTimeMillis() < end)
    }

    /** A frame, as the device draws one while a window is invalidated (views' scrollers and turns advance in draw). */
    private fun frame() {
        val w = top?.window?.decorView?.takeIf { it.isDirty && it.width > 0 } ?: return
        w.draw(frameCanvas)
    }
    private val frameCanvas by lazy { Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)) }

    private fun follow() {
        while (true) {
            // Robolectric records each start twice, newest last: with its request code, and without
            val started = ArrayList<Pair<Intent, Int>>()
            top?.let { t -> while (true) started += shadowOf(t).nextStartedActivityForResult?.let { it.intent to it.requestCode } ?: break }
            while (true) { val i = shadowOf(app).nextStartedActivity ?: break; if (top == null) started += i to -1 }
            if (started.isEmpty()) break
            started.asReversed().forEach { open(it.first, it.second) }
        }
        for (c in stack.toList().asReversed()) {
            val a = c.get()
            if (!a.isFinishing) continue
            val wasTop = a === top
            stack.remove(c)
            c.pause().stop().destroy()
            val below = top ?: continue
            requests.remove(a)?.takeIf { it >= 0 }?.let { shadowOf(below).callOnActivityResult(it, shadowOf(a).resultCode, shadowOf(a).resultIntent) }
            if (wasTop) stack.last().restart().resume()
        }
    }

    /** Starts the screen an intent resolves to, as the system would (launch modes and task flags). */
    private fun open(intent: Intent, requestCode: Int) {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return println("no activity resolves $intent").also { if (requestCode >= 0) unresolved = top!! to requestCode }
        val mode = app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode
        val same = stack.lastOrNull { it.get().javaClass.name == name }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        else if (same != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (mode == ActivityInfo.LAUNCH_SINGLE_TOP && same === stack.last()))) {
            stack.subList(stack.indexOf(same) + 1, stack.size).forEach { it.get().finish() }
            follow()
            same.newIntent(intent)
            return
        }
        // as on a device: the old screen pauses, the new one starts and resumes, then the old one stops
        val below = stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
        @Suppress("UNCHECKED_CAST")
        val c = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
        // only the task's first screen is its root (back there leaves the app, as from Android 12)
        shadowOf(c.get()).setIsTaskRoot(stack.all { it.get().isFinishing })
        stack.add(c)
        try { c.setup() } catch (e: Throwable) { stack.remove(c); below?.resume(); throw e }
        below?.stop()
        requests[c.get()] = requestCode
        follow()
    }

    /** The foreground activity's windows, bottom first: the activity's, its dialogs' (the last shown on top), its popup's. */
    private fun windows(): List<View> = listOfNotNull(top?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView } +
        listOfNotNull(shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && owner(it.contentView?.context) === top }?.contentView)

    /** The foreground activity's showing dialogs, each once (Robolectric lists a dialog at each show), the last shown last. */
    private fun dialogs(): List<android.app.Dialog> =
        ShadowDialog.getShownDialogs().asReversed().distinct().asReversed().filter { it.isShowing && owner(it.context) === top }

    private fun owner(c: android.content.Context?): Activity? = c as? Activity ?: (c as? android.content.ContextWrapper)?.let { owner(it.baseContext) }

    private fun idName(v: View) = if (v.id != View.NO_ID && (v.id ushr 24) != 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun views(v: View): Sequence<View> = sequence {
        if (!v.isShown) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The topmost visible view named by '#id' or showing the text (exact, else contained); an open dialog hides the windows under it. */
    private fun find(what: String): View? {
        val shown = windows().asReversed()
        val all = shown.take(shown.indexOf(dialogs().lastOrNull()?.window?.decorView) + 1).ifEmpty { shown }.flatMap { views(it).toList() }
        if (what.startsWith("#")) return all.firstOrNull { idName(it) == what.substring(1) }
        val texts = all.filterIsInstance<TextView>()
        return texts.firstOrNull { it.text.toString().equals(what, true) }
            ?: texts.firstOrNull { it.text.toString().contains(what, true) }
    }

    /** A tap: the view's click, or its nearest clickable parent's (a list's row: the list's item click); else a touch at its centre. */
    private fun tap(v: View) {
        var c: View? = v
        while (c != null && !c.isClickable && c.parent !is android.widget.AdapterView<*>) c = c.parent as? View
        (c?.parent as? android.widget.AdapterView<*>)?.let { list -> list.performItemClick(c, list.getPositionForView(c), list.getItemIdAtPosition(list.getPositionForView(c))); return }
        if (c != null) { c.performClick(); return }
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        val x = xy[0] + v.width / 2f; val y = xy[1] + v.height / 2f; val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A press held past the long-press time at the view's centre. */
    private fun hold(v: View) {
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        val x = xy[0] + v.width / 2f; val y = xy[1] + v.height / 2f; val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100L))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A finger on the view from one fraction of its size to another, in ten moves (none for a touch). */
    private fun drag(v: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        fun at(f: Float, a: Float, b: Float, size: Int, o: Int) = o + (a + (b - a) * f) * size
        val t = SystemClock.uptimeMillis(); val moves = if (x0 == x1 && y0 == y1) 0 else 10
        fun event(action: Int, i: Int) = MotionEvent.obtain(t, t + 20L * i, action,
            at(i / 10f, x0, x1, v.width, xy[0]), at(i / 10f, y0, y1, v.height, xy[1]), 0)
        v.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0))
        for (i in 1..moves) v.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, i))
        v.rootView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, if (moves == 0) 1 else 10))
    }

    private fun show(step: String) {
        println("\n===== after '$step' =====")
        val a = top ?: return println("no screen (the app closed)")
        println("activity: ${a.javaClass.name}")
        if (a is FragmentActivity) fragments(a.supportFragmentManager.fragments, "  ")
        dialogs().asReversed().forEach { println("dialog: ${it.javaClass.name}") }
        shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && owner(it.contentView?.context) === a }?.let { println("popup: ${it.contentView?.javaClass?.name}") }
        if (ShadowToast.shownToastCount() > toasts) { toasts = ShadowToast.shownToastCount(); println("toast: ${ShadowToast.getTextOfLatestToast()}") }
        // the host keeps them in no order: the newest (by post time) last
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.sortedBy { it.`when` }
        posted.drop(notes).forEach { println("notification: ${it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)} / ${it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)}") }
        notes = posted.size
        println("screen:")
        windows().asReversed().forEach { w -> views(w).forEach { line(it)?.let { s -> println("  $s") } } }
        picture(a, step)
    }

    private fun fragments(list: List<Fragment>, indent: String) {
        for (f in list.filter { it.isVisible }) {
            println("${indent}fragment: ${f.javaClass.name}${f.tag?.let { " ($it)" } ?: ""}${if (f is DialogFragment) " [dialog]" else ""}")
            fragments(f.childFragmentManager.fragments, "$indent  ")
        }
    }

    /** One line of the screen's text for a view, or null for views that show none of their own. */
    private fun line(v: View): String? {
        val id = idName(v)?.let { "#$it " } ?: ""
        val sel = if (v.isSelected) " (selected)" else ""
        return when {
            v is EditText -> "${id}field \"${v.text}\"" + (v.hint?.let { " hint \"$it\"" } ?: "")
            v is CompoundButton -> "$id[${if (v.isChecked) "x" else " "}] ${v.text}"
            v is TextView && !v.text.isNullOrBlank() -> "$id${if (v.isClickable) "button " else ""}\"${v.text}\"$sel"
            v is RecyclerView -> "${id}list of ${v.adapter?.itemCount ?: 0} rows (${v.childCount} shown)"
            v is group.deny.app.reader.BookPageView2 -> v.currentChapter?.let { c ->
                val page = c.pages.getOrNull(c.pageIndex)
                "${id}page ${c.pageIndex + 1}/${c.getPageCount()} of chapter ${c.chapterIndex}, ${v.pageRenderer.javaClass.simpleName}" +
                    ((page as? textlayout.CommentItem.CommentParagraph)?.lines?.let { l -> " (${l.size} lines) \"" +
                        l.flatMap { it.words }.joinToString("") { c.displayContent.substring(it.start, it.start + it.length) }.replace("\n", " / ").take(120) + "\"" }
                        ?: " (${page?.javaClass?.simpleName})") +
                    (v.pageInfo?.takeIf { c.isUnlockPage }?.let { " [unlock panel: price ${it.strokeWidth}, balance ${it.marginBottom}/${it.iconSize}${if (it.highlighted) "" else ", sign in"}]" } ?: "") }
            v.isClickable && id.isNotEmpty() -> "$id${if (v is ImageView) "image " else ""}button without text$sel"
            else -> null
        }
    }

    private fun picture(a: Activity, step: String) {
        if (!NATIVE) return println("(no image saved: Robolectric's native graphics loads only on Linux x86_64)")
        val root = a.window.decorView
        if (root.width == 0 || root.height == 0) return println("(no image: the window has no size)")
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (w in windows().filter { it.width > 0 }) {
            val xy = IntArray(2).also { w.getLocationOnScreen(it) }
            val lp = w.layoutParams as? WindowManager.LayoutParams
            if (w !== root && lp?.type == WindowManager.LayoutParams.TYPE_APPLICATION && xy[0] == 0 && xy[1] == 0) {
                // Robolectric leaves a dialog's window at the screen's top left; a device places it by its gravity
                // (none: centred) and dims what lies under it.
                if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
                val r = Rect().also { Gravity.apply(if (lp.gravity == 0) Gravity.CENTER else lp.gravity, w.width, w.height, Rect(0, 0, root.width, root.height), it) }
                xy[0] = r.left; xy[1] = r.top
            }
            canvas.save(); canvas.translate(xy[0].toFloat(), xy[1].toFloat()); w.draw(canvas); canvas.restore()
        }
        val file = File(dir, "%02d-%s.png".format(n++, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("image: ${file.absolutePath}")
    }
}
