/*
 * Starts a Google, Line, Facebook or Twitter sign-in through a headless AuthFragment and passes
 * the outcome to three optional callbacks. The Builder's ids reach the fragment as arguments when
 * it is first created. signIn starts the provider's flow, or sets a Canceled result on the
 * fragment's view model when the provider cannot be used. It then re-registers one observer on the
 * fragment's authResult, which maps each AuthResult subtype to onSuccess, onError or onCancel.
 */
package group.deny.snsauth

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import facebooksupport.FacebookSupport
import group.deny.snsauth.otherlogins.createLineLoginIntent
import kotlinx.coroutines.runBlocking

typealias OnAuthSuccessListener = (token: Map<String, String>, authType: AuthType) -> Unit
typealias OnAuthErrorListener = (errorCode: Int, authType: AuthType) -> Unit
typealias OnAuthCancelListener = (errorCode: Int, authType: AuthType) -> Unit

class AuthManager(
    private val fragmentManager: FragmentManager,
    builder: Builder
) {

    /**
     * Copied once at construction, so changing the Builder afterwards has no effect.
     */
    private val googleClientId = builder.googleClientId

    private val lineChannelId = builder.lineChannelId

    /**
     * Resolved on first access and then kept. If the manager already holds a fragment under this
     * tag, that fragment is reused with its own arguments, and the ids given here are not applied.
     */
    val authFragment by lazy {
        (fragmentManager.findFragmentByTag("Auth-Fragment")
            ?: runBlocking {
                val fragment = AuthFragment()
                fragment.arguments = Bundle().apply {
                    if (googleClientId != null) {
                        putString("google_client_id", googleClientId)
                    }
                    if (lineChannelId != null) {
                        putString("line_channel_id", lineChannelId)
                    }
                }
                // added at once: signIn uses the fragment (its context, its launchers) right after
                fragmentManager.beginTransaction()
                    .add(fragment, "Auth-Fragment")
                    .commitNow()
                fragment
            }) as AuthFragment
    }

    var onSuccess: OnAuthSuccessListener? = null

    var onError: OnAuthErrorListener? = null

    var onCancel: OnAuthCancelListener? = null

    fun signIn(authType: AuthType) {
        val fragment = authFragment
        // Captured before any branch runs, so a Canceled result set below is a new object and is
        // not mistaken for a stale one.
        val staleResult = fragment.authResult.value
        when (authType) {
            AuthType.AUTH_TYPE_GOOGLE -> {
                if (!fragment.googleClientId.isNullOrEmpty()) {
                    val manager = fragment.googleLoginManager
                    val client = manager.signInClient
                    // Without a client, which only GoogleLoginManager.onCreate sets, nothing is
                    // launched and no result is set.
                    if (client != null) {
                        if (GoogleSignIn.getLastSignedInAccount(manager.context) != null) {
                            // Sign out the cached account before starting a new sign-in
                            client.signOut().addOnCompleteListener {
                                // Client and launcher are read again when sign-out completes; if
                                // the fragment paused in between, launcher is null and nothing is
                                // launched.
                                manager.signInClient?.let { manager.launcher?.launch(it.signInIntent) }
                            }
                        } else {
                            // launcher is null while the fragment is paused, and then this call
                            // does nothing.
                            manager.launcher?.launch(client.signInIntent)
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Empty google client Id or No google auth sdk!",
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.viewModel.setResult(
                        AuthResult.Canceled(12501, AuthType.AUTH_TYPE_GOOGLE)
                    )
                }
            }
            AuthType.AUTH_TYPE_LINE -> {
                val lineSdkAvailable = try {
                    // Probes at runtime for the Line SDK by class name; a missing class sends the
                    // flow to the Canceled branch.
                    Class.forName("com.linecorp.linesdk.auth.LineLoginApi")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
                if (!lineSdkAvailable) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Project not implementation Line sdk",
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.viewModel.setResult(
                        AuthResult.Canceled(1001, AuthType.AUTH_TYPE_LINE)
                    )
                } else if (fragment.lineChannelId.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Empty Line Channel Id",
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.viewModel.setResult(
                        AuthResult.Canceled(1001, AuthType.AUTH_TYPE_LINE)
                    )
                } else {
                    // The non-empty check above is what lets !! hold here; 2022 is passed as the
                    // request code.
                    fragment.startActivityForResult(
                        createLineLoginIntent(fragment.requireContext(), fragment.lineChannelId!!),
                        2022
                    )
                }
            }
            AuthType.AUTH_TYPE_FACEBOOK -> {
                val token = AccessToken.getCurrentAccessToken()
                // A live token is logged out first, so the login starts without a session; an
                // expired token is left alone.
                if (token != null && !token.isExpired) {
                    LoginManager.getInstance().logOut()
                }
                FacebookSupport.prepare(fragment.requireContext())
                LoginManager.getInstance().logInWithReadPermissions(
                    fragment,
                    listOf("email", "public_profile")
                )
            }
            AuthType.AUTH_TYPE_TWITTER -> {
                fragment.authenticateWithTwitter()
            }
            else -> {
            }
        }
        // Dropping earlier observers keeps repeated signIn calls from firing callbacks more than
        // once. A result stored before this call belongs to an earlier sign-in and is skipped.
        authFragment.authResult.removeObservers(authFragment)
        authFragment.authResult.observe(authFragment) {
            // Compared by identity, not equality: a new Canceled(12501, AUTH_TYPE_GOOGLE) equal to
            // the stale result still passes and reaches onCancel.
            if (it === staleResult) return@observe
            when (it) {
                is AuthResult.Succeed -> {
                    onSuccess?.invoke(it.token, it.authType)
                }
                is AuthResult.Failure -> {
                    onError?.invoke(it.errorCode, it.authType)
                }
                is AuthResult.Canceled -> {
                    onCancel?.invoke(it.errorCode, it.authType)
                }
            }
        }
    }

    /**
     * Only fragmentManager is a constructor property, so it alone takes part in equals, hashCode
     * and copy; the two ids set in the body do not.
     */
    data class Builder(
        val fragmentManager: FragmentManager
    ) {

        var googleClientId: String? = null

        var lineChannelId: String? = null

    }
}
