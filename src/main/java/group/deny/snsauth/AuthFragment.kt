/*
 * Runs social sign-in flows for Twitter, Google, Line and Facebook from a retained fragment and
 * publishes each outcome into the LiveData held by AuthViewModel. Sign-in screens are started for
 * a result, and onActivityResult routes each returning request code to the matching SDK handler or
 * result parser. The Facebook callback is registered in onCreate and unregistered in onDestroy.
 * The Google manager launches its intents back through this fragment's launch method.
 */
package group.deny.snsauth

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import group.deny.snsauth.otherlogins.LineLoginHelper
import group.deny.snsauth.otherlogins.TwitterLoginManager

class AuthFragment : Fragment(), IntentLauncher {

  companion object {
    private const val TW_REQ = 140
    private const val GG_REQ = 2020

    private const val KEY_GOOGLE = "google_client_id"
    private const val KEY_LINE = "line_channel_id"
  }

  private val mGoogleClientId: String? by lazy { arguments?.getString(KEY_GOOGLE) }

  private val mLineChannelId: String? by lazy { arguments?.getString(KEY_LINE) }

  /**
   * The same LiveData that every flow writes to, so one observer sees results from all providers.
   */
  val authResult: MutableLiveData<AuthResult>
    get() = mViewModel.result

  // What AuthManager and FacebookLoginCallback read of this fragment.
  internal val viewModel: AuthViewModel get() = mViewModel

  internal val googleClientId: String? get() = mGoogleClientId

  internal val lineChannelId: String? get() = mLineChannelId

  internal val googleLoginManager: GoogleLoginManager get() = mGoogleLoginManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps the instance, and with it the lazy managers and the registered callback, across
    // configuration changes while a sign-in screen is open.
    retainInstance = true
    // Reading mGoogleLoginManager here creates it, which needs requireContext, so it must happen
    // once the fragment is attached.
    lifecycle.addObserver(mGoogleLoginManager)
    mFbCallbackManager = CallbackManagerImpl()
    LoginManager.getInstance()
      .registerCallback(mFbCallbackManager, FacebookLoginCallback(this))
  }

  override fun onDestroy() {
    super.onDestroy()
    LoginManager.getInstance().unregisterCallback(mFbCallbackManager)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      TW_REQ -> mTwitterLoginManager.authClient().onActivityResult(
        requestCode,
        resultCode,
        data
      )
      GG_REQ -> handleAuthResult(data, AuthType.AUTH_TYPE_GOOGLE)
      // Results for request code 2022 are handled as Line sign-in results.
      2022 -> handleAuthResult(data, AuthType.AUTH_TYPE_LINE)
      else -> mFbCallbackManager.onActivityResult(
        requestCode,
        resultCode,
        data
      )
    }
  }

  override fun launch(intent: Intent) {
    // Every intent started here uses GG_REQ, so its result is always parsed as a Google sign-in.
    if (isDetached) return
    @Suppress("DEPRECATION")
    startActivityForResult(intent, GG_REQ)
  }

  private fun handleAuthResult(data: Intent?, authType: AuthType) {
    when (authType) {
      AuthType.AUTH_TYPE_GOOGLE -> {
        // A null result intent returns without posting anything, so observers receive no result
        // for that attempt.
        if (data == null) {
          return
        }
        mViewModel.setResult(
          try {
            val token = GoogleSignIn.getSignedInAccountFromIntent(data)
              .getResult(ApiException::class.java)
              ?.idToken ?: ""

            AuthResult.Succeed(
              mapOf("token" to token),
              AuthType.AUTH_TYPE_GOOGLE
            )
          } catch (apiException: ApiException) {
            apiException.printStackTrace()
            // 12501: the user cancelled the sign-in
            if (apiException.statusCode == 12501) {
              AuthResult.Canceled(apiException.statusCode, AuthType.AUTH_TYPE_GOOGLE)
            } else {
              AuthResult.Failure(apiException.statusCode, AuthType.AUTH_TYPE_GOOGLE)
            }
          }
        )
      }
      AuthType.AUTH_TYPE_LINE -> {
        if (data == null) {
          return
        }
        // The helper writes its outcome straight into the shared LiveData.
        LineLoginHelper.handleResult(data, mViewModel.result)
      }
      else -> {
      }
    }
  }

  private val mViewModel: AuthViewModel by lazy {
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AuthViewModel::class.java)
  }

  private val mTwitterLoginManager: TwitterLoginManager by lazy {
    // Checks for an instance before and again inside the lock, so threads that race here end up
    // sharing one manager.
    TwitterLoginManager.instance ?: synchronized(TwitterLoginManager) {
      TwitterLoginManager.instance ?: TwitterLoginManager().also {
        TwitterLoginManager.instance = it
      }
    }
  }

  private val mGoogleLoginManager: GoogleLoginManager by lazy {
    GoogleLoginManager(requireContext(), mGoogleClientId).apply {
      launcher = this@AuthFragment
    }
  }

  /**
   * Set in onCreate; onActivityResult and onDestroy depend on it already being assigned.
   */
  private lateinit var mFbCallbackManager: CallbackManagerImpl

  fun authenticateWithTwitter() {
    try {
      // Probes for the Twitter SDK by class name; if it is absent, the user sees a toast and
      // observers get a Canceled result with code 2001.
      Class.forName("com.twitter.sdk.android.core.identity.TwitterAuthClient")
    } catch (ex: ClassNotFoundException) {
      Toast.makeText(
        requireContext(),
        "Project not implementation Twitter sdk",
        Toast.LENGTH_SHORT
      ).show()
      mViewModel.setResult(
        AuthResult.Canceled(errorCode = 2001, authType = AuthType.AUTH_TYPE_TWITTER)
      )
      return
    }
    // The callback is given the shared LiveData, so the Twitter outcome reaches the same
    // observers.
    mTwitterLoginManager.authClient()
      .authorize(
        requireActivity(), mTwitterLoginManager
          .createCallback(mViewModel.result)
      )
  }
}
