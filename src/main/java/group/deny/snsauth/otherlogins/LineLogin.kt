package group.deny.snsauth.otherlogins

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import group.deny.snsauth.AuthResult
import group.deny.snsauth.AuthType

// Stands in for the app's LINE login seam over the LINE SDK, which no registry here serves.
// AuthManager only comes here when com.linecorp.linesdk is on the class path.

/**
 * The intent of the LINE SDK's login screen for this channel.
 */
fun createLineLoginIntent(context: Context, channelId: String): Intent =
    Intent().setClassName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity")
        .putExtra("channel_id", channelId)

object LineLoginHelper {

    /**
     * Posts the outcome of the LINE login screen. Without the LINE SDK its result can't be read,
     * so it ends as a cancel with the "no LINE sdk" code.
     */
    fun handleResult(data: Intent, result: MutableLiveData<AuthResult>) {
        result.value = AuthResult.Canceled(1001, AuthType.AUTH_TYPE_LINE)
    }
}
