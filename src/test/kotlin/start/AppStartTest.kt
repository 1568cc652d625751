/*
 * Checks what the application's onCreate leaves behind under Robolectric: the shared store, the
 * locale written to both config and cache, the channel values, a saved push token, and the work it
 * enqueues. The first test runs the main looper for six seconds so that delayed start tasks finish
 * before anything is asserted. The second test compares the ids of the unique offline-check work
 * before and after a second onCreate call, to show that no new request is enqueued.
 */
package start

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.framework.common.MatrixApplication
import app.framework.common.actiondialog.ClearUserActionDialogDataWorker
import app.state.AppState
import config.AppConfig
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preference.PreferenceHolder

/** The manifest's application class starts: what onCreate leaves behind. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each read fetches the context Robolectric built for the current test, cast to
     * the manifest's application class.
     */
    private val app: MatrixApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Ids of the work under the unique name "H5OfflineCheckWorker". The Future is waited on for up
     * to 10 seconds, and a timeout throws and fails the test. Comparing ids rather than counts
     * also catches a request that was replaced.
     */
    private fun offlineChecks() = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork("H5OfflineCheckWorker").get(10, TimeUnit.SECONDS).map { it.id }

    @Test
    fun startHoldsStoreLocaleChannelAndTokenAndEnqueuesItsWork() {
        // the push token arrives on the main looper; the install report waits 5 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNotNull(AppState.store)
        // The locale tag must match both AppConfig.LANG and the cached "system:lang". The empty
        // default makes a missing key fail the assertion instead of returning null.
        assertEquals(AppState.mUserLocale.toLanguageTag(), AppConfig.LANG)
        assertEquals(AppState.mUserLocale.toLanguageTag(), AppState.store.cacheStore.getString("system:lang", ""))
        assertEquals("1", AppConfig.channel)
        assertEquals("google", AppState.store.cacheStore.getString("sensors_channel", ""))
        assertFalse(PreferenceHolder.mPreferences.getString("fcm_token", null).isNullOrEmpty())
        assertEquals(1, offlineChecks().size)
        val clear = WorkManager.getInstance(app)
            .getWorkInfosByTag(ClearUserActionDialogDataWorker::class.java.name).get(10, TimeUnit.SECONDS)
        assertTrue(clear.isNotEmpty())
    }

    @Test
    fun secondStartWithinFiveMinutesEnqueuesNoNewOfflineCheck() {
        // The start Robolectric ran before this test has already enqueued one check.
        val first = offlineChecks()
        assertEquals(1, first.size)
        // Calling onCreate directly repeats the start in the same process without building a new
        // application.
        app.onCreate()
        assertEquals(first, offlineChecks())
    }
}
