package start

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.framework.common.MatrixApplication
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.discover.EventPopupDialogFragment
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.splash.PrivacyAgreementFragment
import app.state.AppState
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.storyteller.app.R
import data.AppClassesRunner
import group.deny.app.data.worker.SplashActWorker
import group.deny.google.FCMService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import work.WorkManagerHolder

/** The shell's start as a user goes through it, against the backend stand-in. */
@RunWith(AppClassesRunner::class)
class ShellStartTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private lateinit var base: String

    @Before
    fun startOnTheStandIn() {
        // the app's stores are built once per JVM: build them again against this stand-in
        base = Backend.start(0)
        System.setProperty("api.base_url", base)
        AppState.initialized = false
        // one WorkManager for this application, as on a device (the library keeps the first one
        // of the JVM, bound to an earlier test's application)
        val config = (app as MatrixApplication).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        app.onCreate()
    }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        Backend.stop()
    }

    /** Runs the main looper (and the threads behind it) until [done] holds or 30 s pass (a slow machine runs the first start's workers and requests behind the main looper). */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            ok = done()
        }
        assertTrue(ok)
    }

    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun FragmentActivity.tab(tag: String): Fragment? =
        supportFragmentManager.findFragmentByTag("MainFragment")?.childFragmentManager?.findFragmentByTag(tag)

    /** Waits until the Discover tab is up with its channels, as a user looks at it before moving on. */
    private fun FragmentActivity.discoverLoaded() = until {
        (tab("discover") as? DiscoverFragment)?.let { it.isResumed && it.featureAdapter.channels.isNotEmpty() } == true
    }

    private fun FragmentActivity.tapTab(id: Int) = findViewById<BottomNavigationView>(R.id.main_home_navigation).findViewById<View>(id).performClick()

    @Test
    fun firstStartGoesFromTheConsentToTheTabsAndRemembersTheConsent() {
        val start = launch()
        val activity = start.get()
        until { activity.supportFragmentManager.fragments.any { it is PrivacyAgreementFragment && it.isVisible } }
        // the splash signed the device in as a visitor: user-scoped calls answer for this user
        until { AppState.count > 0 }
        // the user feeds follow the session: the check-in list and the balance answer for the visitor
        until { AppState.store.cacheStore.getString("attendance_date", "")!!.isNotEmpty() && AppState.store.cacheStore.getInt("purse:coin", -1) >= 0 }
        // English keeps English numbers
        assertEquals("10.0 1.99", String.format("%.1f %.2f", 10.0, 1.99))

        val agree = activity.findViewById<TextView>(R.id.privacy_agree)
        assertEquals("Agree", agree.text.toString())
        agree.performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        start.newIntent(home)
        activity.discoverLoaded()
        val menu = activity.findViewById<BottomNavigationView>(R.id.main_home_navigation).menu
        assertEquals(listOf("Library", "Discover", "Genres", "Top-up", "Me"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        for ((id, tag) in listOf(R.id.main_bottom_nav_genres to "genres", R.id.main_bottom_nav_top_up to "top_up", R.id.main_bottom_nav_mine to "user")) {
            activity.tapTab(id)
            until { activity.tab(tag)?.isResumed == true }
        }

        // back asks before it leaves; Exit closes the app
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("ExitDialog") as DialogFragment
        assertFalse(activity.isFinishing)
        exit.dialog!!.findViewById<TextView>(R.id.exit_ok).performClick()
        assertTrue(activity.isFinishing)

        // the next start skips the consent
        val again = launch().get()
        until { again.supportFragmentManager.findFragmentByTag("MainFragment") != null }
        assertFalse(again.supportFragmentManager.fragments.any { it is PrivacyAgreementFragment })
    }

    @Test
    fun decliningTheConsentClosesTheApp() {
        val activity = launch().get()
        until { activity.supportFragmentManager.fragments.any { it is PrivacyAgreementFragment && it.isVisible } }
        activity.findViewById<View>(R.id.privacy_disagree).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serverPopupOfAPageShowsThereAndItsButtonFollowsItsLink() {
        AppState.getUserInfoRepository().markFirstOpenDone()
        val activity = launch().get()
        activity.discoverLoaded()
        // the stand-in's data holds a pop-up for the Me page (the daily check-in event, 502)
        activity.tapTab(R.id.main_bottom_nav_mine)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Daily check-in", popup.findViewById<TextView>(R.id.user_action_title).text.toString())
        popup.findViewById<View>(R.id.dialog_action_check).performClick()
        // the event's page, in the app's web screen
        assertEquals("https://webapp.example/v1/event/502", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("url")!!.substringBefore('?'))
        assertFalse(popup.isShowing)
    }

    @Test
    fun pushMessagePostsItsNotificationWhichOpensItsRoute() {
        AppState.getUserInfoRepository().markFirstOpenDone()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
            putString("gcm.n.body", "Chapter 3 is out")
            putString("deeplink", "storyteller://navigator/novel/detail/101")
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val open = shadowOf(posted.contentIntent).savedIntent
        // the notification opens the shell, which follows the message's link
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(open, 0)!!.activityInfo.name)
        // a second push's notification opens its own link (it was handed the first push's intent)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Check in today")
            putString("deeplink", "storyteller://navigator/lottery")
        }))
        val second = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.extras.getCharSequence("android.title") == "Check in today" }
        assertEquals("storyteller://navigator/lottery", shadowOf(second.contentIntent).savedIntent.getStringExtra("deeplink"))
        val activity = launch(open).get()
        var route: Intent? = null
        until { route = shadowOf(activity).nextStartedActivity; route?.data != null }
        assertEquals("/novel/detail/101", route!!.data!!.path)
        assertNotNull(app.packageManager.resolveActivity(route!!, 0))
    }

    @Test
    fun pushOpenedWhileTheAppRunsReachesItsRouteAndTheShellStopsBehindIt() {
        AppState.getUserInfoRepository().markFirstOpenDone()
        val start = launch()
        val activity = start.get()
        activity.discoverLoaded()
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
            putString("deeplink", "storyteller://navigator/novel/detail/101")
        }))
        val open = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        // the running shell (singleTask) gets the notification's intent and follows its link
        start.newIntent(open)
        var route: Intent? = null
        until { route = shadowOf(activity).nextStartedActivity; route?.data != null }
        assertEquals("/novel/detail/101", route!!.data!!.path)
        // the route's screen covers the shell, whose just-replaced tabs stop before their channels came
        start.pause().stop()
    }

    @Test
    fun discoverEventPopupShowsAndItsOpenAreaFollowsItsLink() {
        val start = launch()
        val activity = start.get()
        until { AppState.count > 0 }
        activity.findViewById<View>(R.id.privacy_agree).performClick()
        start.newIntent(shadowOf(activity).nextStartedActivity)
        // the stand-in's event pop-ups (popup.list, cached by the splash's worker) show one on Discover
        var popup: EventPopupDialogFragment? = null
        until { popup = activity.tab("discover")?.parentFragmentManager?.findFragmentByTag("popup_act") as? EventPopupDialogFragment; popup?.dialog?.isShowing == true }
        val cover = popup!!.dialog!!.findViewById<View>(R.id.dialog_popup_act_cover)
        // a touch in the image's lower half, the event's open area
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cover.width / 2f, cover.height * 0.75f, 0))
        assertEquals(popup!!.mPopupAct.url.replace("https://h5/", "https://webapp.example/v1/"), shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("url")!!.substringBefore('?'))
        assertTrue(popup!!.mPopupAct.url.startsWith("https://h5/event/"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup!!.isAdded)
    }

    @Test
    fun eventPopupStoredBeforeDiscoverOpensShowsOnceDiscoverIsResumed() {
        val start = launch()
        val activity = start.get()
        until { AppState.count > 0 }
        // as on a later start, the pop-ups are stored before Discover opens: its first query has
        // them at once, while the shell's enter animation still holds the tab started
        WorkManagerHolder.workManager.enqueue(OneTimeWorkRequest.from(SplashActWorker::class.java))
        until { AppState.getAdRepository().getShelf(1).blockingFirst().isNotEmpty() }
        activity.findViewById<View>(R.id.privacy_agree).performClick()
        start.newIntent(shadowOf(activity).nextStartedActivity)
        until { (activity.tab("discover")?.parentFragmentManager?.findFragmentByTag("popup_act") as? EventPopupDialogFragment)?.dialog?.isShowing == true }
    }
}
