package app.call

import android.net.Uri
import android.os.Bundle
import config.AppConfig
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class OAuthDialog(
    action: String,
    params: Bundle?
) : WebDialog(action, params) {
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
            uri = ReportItemClickListener.buildUri(
                CloseClickListener.getAuthority(),
                "oauth/authorize", params
            )
        } else {
            uri = ReportItemClickListener.buildUri(
                CloseClickListener.getAuthority(),
                AppConfig.getHost() + "/dialog/" + action, params
            )
        }
        // When the crash shield reports this dialog as crashing, mUrl is never set; an exception from the
        // assignment goes to handleThrowable rather than out of the constructor.
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
                mUrl = uri
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, this)
            }
        }
    }
}
