/*
 * Runs ProxyNotificationHelper.updateProxyNotification under Robolectric against the
 * NotificationManager. Enabling makes the Play services package the notification delegate,
 * completes the given TaskCompletionSource and sets proxy_notification_initialized in the
 * messaging shared preferences. Disabling clears the delegate only while it is still the Play
 * services one.
 */
package kit

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.platform.ProxyNotificationHelper
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProxyNotificationTest {

    @Test
    fun playServicesBecomesTheDelegateAndIsDroppedAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(NotificationManager::class.java)

        val enabled = TaskCompletionSource<Void>()
        ProxyNotificationHelper.updateProxyNotification(context, true, enabled)
        assertEquals("com.google.android.gms", manager.notificationDelegate)
        // The task is already complete when the call returns, with no looper idling in between.
        assertTrue(enabled.task.isComplete)
        assertTrue(context.getSharedPreferences("com.google.firebase.messaging", 0)
            .getBoolean("proxy_notification_initialized", false))

        // Disabling clears only the Play services delegate.
        ProxyNotificationHelper.updateProxyNotification(context, false, TaskCompletionSource())
        assertNull(manager.notificationDelegate)
        // A delegate from some other package must survive the next disable call.
        manager.setNotificationDelegate("com.example.other")
        ProxyNotificationHelper.updateProxyNotification(context, false, TaskCompletionSource())
        assertEquals("com.example.other", manager.notificationDelegate)
    }
}
