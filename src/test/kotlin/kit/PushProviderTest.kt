/*
 * Checks that PushProvider.requestPushToken hands each channel's token to the callback on the main
 * looper, in registration order, with a Google entry first. The test Channel returns a fixed token
 * and can yield once before answering, which makes a slow channel to test ordering against.
 */
package kit

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import group.deny.platform_api.PushProvider
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushProviderTest {

    private class Channel(private val token: String, private val suspends: Boolean) : PushProvider.PushChannel {
        override fun init(context: Context) {}
        override fun subscribe(context: Context, topics: List<String>) {}
        override fun unsubscribe(context: Context, vararg topics: String) {}
        override suspend fun fetchToken(): String {
            if (suspends) yield()
            return token
        }
    }

    @After
    fun clearProviders() {
        // providers is a shared map that outlives each test, so it is emptied afterwards.
        PushProvider.providers.clear()
    }

    @Test
    fun tokensArriveOnTheMainThreadInRegistrationOrder() {
        // The app's start registered its Google channel first. The next channel suspends before
        // answering; the last, quick one still waits for it.
        PushProvider.providers["slow"] = Channel("token-1", suspends = true)
        PushProvider.providers["fast"] = Channel("token-2", suspends = false)
        val received = mutableListOf<String>()
        PushProvider.requestPushToken(ApplicationProvider.getApplicationContext()) { name, token ->
            assertEquals(Looper.getMainLooper(), Looper.myLooper())
            received.add("$name=$token")
        }
        // Nothing arrives before the main looper runs, so delivery is posted rather than made
        // during the call.
        assertEquals(emptyList<String>(), received)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Google", "slow", "fast"), received.map { it.substringBefore('=') })
        assertEquals(listOf("slow=token-1", "fast=token-2"), received.drop(1))
    }
}
