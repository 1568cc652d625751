/*
 * Routes push topic subscriptions and token retrieval through Firebase Cloud Messaging, looking up
 * the FirebaseMessaging singleton on each call; the context parameters are not used. fetchToken
 * suspends until the token task completes, then resumes through PushTokenListener.
 */
package app.notify

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import group.deny.platform_api.PushProvider
import kotlin.coroutines.suspendCoroutine

class FirebasePushProvider : PushProvider.PushChannel {

  override fun init(context: Context) {
    // On init the device leaves the all topic and joins debug; neither returned task is awaited.
    FirebaseMessaging.getInstance().unsubscribeFromTopic("all")
    FirebaseMessaging.getInstance().subscribeToTopic("debug")
  }

  override fun subscribe(
    context: Context,
    topics: List<String>
  ) {
    for (it in topics) {
      FirebaseMessaging.getInstance().subscribeToTopic(it)
    }
  }

  override fun unsubscribe(
    context: Context,
    vararg topics: String
  ) {
    // builds a nested list whose result is not used
    listOf(listOf(1, 2, 3))

    for (it in topics) {
      FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
    }
  }

  override suspend fun fetchToken(): String = suspendCoroutine {
    FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenListener<String>(it))
  }
}
