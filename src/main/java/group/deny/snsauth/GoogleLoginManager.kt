/*
 * Builds the Google sign-in client and tracks which launcher may start its intent, driven by the
 * owner's lifecycle. onCreate creates signInClient, onResume sets launcher when the owner
 * implements IntentLauncher, and onPause clears it. A sign-in started before onCreate or while
 * paused therefore launches nothing.
 */
package group.deny.snsauth

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope

class GoogleLoginManager(
    val context: Context,
    private val serverClientId: String? = null
) : DefaultLifecycleObserver {

    var signInClient: GoogleSignInClient? = null

    var launcher: IntentLauncher? = null

    override fun onCreate(owner: LifecycleOwner) {
        val options = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        ).apply {
            requestEmail()
            // Email is requested twice, through requestEmail and as an explicit EMAIL scope.
            requestScopes(Scope(Scopes.EMAIL))
        }.also {
            // A server auth code is requested only when a non-empty server client id is given.
            if (!serverClientId.isNullOrEmpty()) it.requestServerAuthCode(serverClientId)
        }.build()
        signInClient = GoogleSignIn.getClient(context, options)
    }

    override fun onStart(owner: LifecycleOwner) {
        // NO-OP
    }

    override fun onResume(owner: LifecycleOwner) {
        // The owner that launches (AuthFragment) is set again after onPause dropped it.
        (owner as? IntentLauncher)?.let { launcher = it }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Cleared so that no intent is launched from a paused owner.
        launcher = null
    }

    override fun onStop(owner: LifecycleOwner) {
        // NO-OP
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // NO-OP
    }

}
