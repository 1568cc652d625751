/*
 * Turns Facebook login outcomes into AuthResult values on the fragment's view model. Cancel gives
 * Canceled(3001), an error gives Failure(3002), and success gives Succeed with the access token
 * string under the key "token".
 */
package group.deny.snsauth

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

class FacebookLoginCallback(
    private val fragment: AuthFragment
) : FacebookCallback<LoginResult> {

    override fun onCancel() {
        fragment.viewModel.setResult(
            AuthResult.Canceled(
                3001,
                AuthType.AUTH_TYPE_FACEBOOK
            )
        )
    }

    override fun onError(error: FacebookException) {
        fragment.viewModel.setResult(
            AuthResult.Failure(
                3002,
                AuthType.AUTH_TYPE_FACEBOOK
            )
        )
        // The exception itself is not passed on; only code 3002 reaches the listeners.
        error.printStackTrace()
    }

    override fun onSuccess(loginResult: LoginResult) {
        fragment.viewModel.setResult(
            AuthResult.Succeed(
                token = mapOf(
                    "token" to loginResult.accessToken.token
                ),
                AuthType.AUTH_TYPE_FACEBOOK
            )
        )
    }

}
