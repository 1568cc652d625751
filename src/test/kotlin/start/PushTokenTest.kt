/*
 * Registers push providers by channel name, requests tokens, and polls the main looper for up to
 * 10 seconds until the callback fires. Of the two names registered, only "Google" is expected to
 * produce a provider.
 */
package start

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.notify.FirebasePushProvider
import app.push.PushRegistry
import com.google.firebase.FirebaseApp
import group.deny.platform_api.PushProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push registration that MatrixApplication runs at start: register, then fetch each token. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @After
    fun tearDown() {
        // providers is shared across the JVM; clearing it keeps one test's registrations out of
        // later tests.
        PushProvider.providers.clear()
    }

    @Test
    fun googleChannelRegistersFirebaseAndHandsItsTokenToTheCallback() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Firebase is set up first, before the Google provider is registered and asked for a
        // token.
        FirebaseApp.initializeApp(app)
        PushRegistry.register("Google")
        PushRegistry.register("Other")

        val tokens = mutableListOf<Pair<String, String>>()
        PushProvider.requestPushToken(app) { platform, token -> tokens.add(platform to token) }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends on the first token or at the deadline; after a timeout tokens is empty and
        // single() fails.
        while (tokens.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The registration of "Other" left no entry in the map.
        assertEquals(listOf("Google"), PushProvider.providers.keys.toList())
        assertTrue(PushProvider.providers["Google"] is FirebasePushProvider)
        assertEquals("Google", tokens.single().first)
        // the local token service of stubs/group/deny/google gives "local-" and a random id
        assertTrue(tokens.single().second, tokens.single().second.startsWith("local-"))
    }
}
