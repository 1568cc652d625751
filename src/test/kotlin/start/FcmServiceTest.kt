/*
 * Drives FCMService.onMessageReceived with RemoteMessage objects built from bundles that use the
 * notification keys, then reads the posted notification from the shadow NotificationManager. The
 * first test checks the channel, title, text and content intent. The second checks that a click
 * action no activity resolves falls back to a launcher intent for the app's package. The third
 * calls showNotification directly with a drawable that is not a bitmap, to show the notification
 * is still posted.
 */
package start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import group.deny.google.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    @Test
    fun pushWithoutImagePostsItsTitleAndTextOnThePushChannel() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            // "gcm.n.e" set to "1" marks the payload as a notification, so message.notification is
            // filled from the title and body keys; the third test depends on it being non-null.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
            putString("gcm.n.body", "Chapter 12 is out")
        })

        // This payload has no image key.
        service.onMessageReceived(message)

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service must have created the channel before posting.
        assertNotNull(manager.getNotificationChannel("storyteller-push-channel"))
        // single() fails if zero notifications or more than one were posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("storyteller-push-channel", posted.channelId)
        assertEquals("New chapter", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Chapter 12 is out", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        assertNotNull(posted.contentIntent)
    }

    @Test
    fun clickActionThatNoActivityHandlesOpensTheLauncherEntry() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Gift")
            putString("gcm.n.click_action", "com.storyteller.app.NO_SUCH_SCREEN")
        }))

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // savedIntent is the Intent held inside the notification's PendingIntent.
        val intent = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(Intent.ACTION_MAIN, intent.action)
        assertEquals(true, intent.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals(service.packageName, intent.`package`)
    }

    @Test
    fun pushWhoseImageIsNotABitmapIsPostedWithoutIt() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New chapter")
        })

        // Glide hands the load callback a drawable that need not be a BitmapDrawable (a GIF's)
        service.showNotification(message.notification!!, ColorDrawable(Color.RED), message)

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        // The title is still posted when the image is not a BitmapDrawable.
        assertEquals("New chapter", posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
    }
}
