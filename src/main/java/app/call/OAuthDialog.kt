package app.call

import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.internal.CustomTab
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class OAuthDialog(
    action: String,
    params: Bundle?
) : CustomTab(action, params) {
    init {

        // A null params becomes an empty Bundle, so buildUri always receives a non-null bundle.
        var params = params
        if (params == null) {
            params = Bundle()
        }
        val uri: Uri
        // Only the exact action "oauth" uses the fixed "oauth/authorize" path; any other action
        // becomes host + "/dialog/" + action.
        if (action == "oauth") {
            uri = Utility.buildUri(
                ServerProtocol.getInstagramDialogAuthority(),
                "oauth/authorize", params
            )
        } else {
            uri = Utility.buildUri(
                ServerProtocol.getInstagramDialogAuthority(),
                FacebookSdk.getGraphApiVersion() + "/dialog/" + action, params
            )
        }
        // When the crash shield reports this dialog as crashing, the uri is never set; an exception from the
        // assignment goes to handleThrowable rather than out of the constructor.
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
                this.uri = uri
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, this)
            }
        }
    }
}
