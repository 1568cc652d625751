/*
 * Receives push messages and new tokens from Firebase Cloud Messaging. For a message with a
 * notification payload, onMessageReceived either loads its image asynchronously or goes straight
 * to showNotification. showNotification makes sure the channel exists, builds the tap intent,
 * attaches the image when it is a bitmap and posts the notification. onNewToken stores the token
 * in shared preferences and then starts a sync of it.
 */
package group.deny.google

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.f_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.storyteller.app.R
import preference.PreferenceHolder
import work.WorkManagerHolder

class FCMService : FirebaseMessagingService() {
  /**
   * Looked up once on first use and reused by every later call to getNotificationManager.
   */
  private val notificationManagerLazy =
    lazy {
      applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
    }

  companion object {
    @JvmField
    val defaultFlags = 0
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // A data-only message has a null notification, so nothing is shown for it.
    remoteMessage.notification?.let { notification ->
      val imageUri = notification.imageUrl
      // When there is an image URL, one of the load callbacks posts the notification.
      // onLoadFailed posts it without an image, and onResourceReady posts it with the loaded
      // drawable.
      if (null != imageUri) {
        f_2.B(applicationContext)
          .asDrawable()
          .load(imageUri)
          .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
              e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
              showNotification(notification, null, remoteMessage)
              // Returning false leaves the image library's normal failure handling in place after
              // the notification has been posted.
              return false
            }

            override fun onResourceReady(
              loadedImage: Drawable, model: Any, target: Target<Drawable>?,
              dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
              showNotification(notification, loadedImage, remoteMessage)
              return false
            }
          })
          .submit()
      } else {
        showNotification(
          remoteNotification = notification,
          loadedImage = null,
          remoteMessage = remoteMessage
        )
      }
    }
  }

  override fun onNewToken(fcmToken: String) {
    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // read of fcm_token after this line already sees the new token.
    PreferenceHolder.mPreferences.edit()
      .putString("fcm_token", fcmToken)
      .apply()
    WorkManagerHolder.syncPushToken()
  }

  fun showNotification(
    remoteNotification: RemoteMessage.Notification,
    loadedImage: Drawable?,
    remoteMessage: RemoteMessage
  ) {
    val sdk_v = Build.VERSION.SDK_INT
    // Channels exist only from API 26, and there a notification is not shown unless its channel
    // exists, so the channel is created on first use and left unchanged afterwards.
    if (sdk_v >= Build.VERSION_CODES.O) {
      if (getNotificationManager().getNotificationChannel("storyteller-push-channel") == null) {
        val notificationChannel = NotificationChannel(
          "storyteller-push-channel",
          "StoryTeller Notifications",
          NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
          description = "StoryTeller Notifications"
        }
        getNotificationManager().createNotificationChannel(notificationChannel)
      }
    }

    val builder = NotificationCompat.Builder(
      applicationContext, "storyteller-push-channel"
    )
    builder.setSmallIcon(R.mipmap.ic_launcher)

    // Starting from the message's own intent keeps its extras on the intent that a tap launches.
    val intent = remoteMessage.toIntent()

    // If some activity handles the click action, a tap opens it; otherwise the tap falls back to
    // the launcher entry. Without a click action, the intent keeps its own action.
    remoteNotification.clickAction?.let {
      val queries = application.packageManager.queryIntentActivities(
        Intent(it).addCategory(Intent.CATEGORY_DEFAULT),
        PackageManager.GET_RESOLVED_FILTER
      )
      if (queries.size > 0) {
        intent.action = it
      } else {
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
      }
    }
    // Limiting the intent to this package stops activities in other apps from resolving it.
    intent.setPackage(applicationContext.packageName)
    intent.addCategory(Intent.CATEGORY_DEFAULT)

    // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added there.
    // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 102 before a new
    // one is made.
    val flags = if (sdk_v < Build.VERSION_CODES.S) {
      PendingIntent.FLAG_CANCEL_CURRENT
    } else {
      PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
    PushAutoTrackHelper.hookIntentGetActivity(applicationContext, 102, intent, flags)
    val intentActivity = PendingIntent.getActivity(
      /* context = */ applicationContext,
      /* requestCode = */ 102,
      /* intent = */ intent,
      /* flags = */ flags
    )
    PushAutoTrackHelper.hookPendingIntentGetActivity(
      intentActivity,
      applicationContext,
      102,
      intent,
      flags
    )
    builder.setContentIntent(intentActivity)

    builder.setContentTitle(remoteNotification.title)
    builder.setContentText(
      remoteNotification.body
    )
    builder.setAutoCancel(true)

    // Priority matters only below API 26; on newer versions the channel's importance applies.
    builder.setPriority(Notification.PRIORITY_HIGH)

    loadedImage?.let {
      // Only a BitmapDrawable is shown. Any other drawable type posts the notification without it.
      if (loadedImage !is BitmapDrawable) return@let
      builder.setLargeIcon(loadedImage.bitmap)
      builder.setStyle(
        NotificationCompat.BigPictureStyle()
          .setBigContentTitle(remoteNotification.title)
          .bigPicture(loadedImage.bitmap)
          .bigLargeIcon(null)
      )
    }

    // The current time in milliseconds, truncated to Int, gives each call a new ID, so every
    // notification is posted separately instead of replacing the last one. Two posts in the same
    // millisecond would share an ID.
    val notificationId = System.currentTimeMillis().toInt()
    val notification = builder.build()
    getNotificationManager()
      .also {
        it.notify(notificationId, notification)
        PushAutoTrackHelper.onNotify(it, notificationId, notification)
      }
  }

  fun getNotificationManager(): NotificationManager =
    notificationManagerLazy.value
}
