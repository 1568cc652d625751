package group.deny.snsauth.otherlogins

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import group.deny.snsauth.AuthResult
import group.deny.snsauth.AuthType

/**
 * Stands in for the app's Twitter login seam over the Twitter SDK (TwitterAuthClient), which no
 * registry here serves. AuthFragment only authorises when that SDK is on the class path; this
 * client has no accounts, so an authorisation fails.
 */
class TwitterLoginManager {

    companion object {
        var instance: TwitterLoginManager? = null
    }

    interface Callback {
        fun success(token: String, secret: String)
        fun failure()
    }

    class AuthClient {
        fun authorize(activity: Activity, callback: Callback) {
            callback.failure()
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        }
    }

    private val client = AuthClient()

    fun authClient(): AuthClient = client

    /**
     * Posts a success with the token and secret, or a failure (2002).
     */
    fun createCallback(result: MutableLiveData<AuthResult>): Callback = object : Callback {
        override fun success(token: String, secret: String) {
            result.value = AuthResult.Succeed(
                mapOf("token" to token, "secret" to secret),
                AuthType.AUTH_TYPE_TWITTER
            )
        }

        override fun failure() {
            result.value = AuthResult.Failure(2002, AuthType.AUTH_TYPE_TWITTER)
        }
    }
}
