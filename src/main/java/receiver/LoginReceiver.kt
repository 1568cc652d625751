package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import work.WorkManagerHolder

/**
 * Registered by the main screen for the sign-in broadcast (elritix.intent.action.USER_LOGIN): the
 * account that just signed in gets its shelf and history synced and the saved push tokens
 * uploaded for it.
 */
class LoginReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        WorkManagerHolder.scheduleWorks()
        WorkManagerHolder.syncPushToken()
    }
}
