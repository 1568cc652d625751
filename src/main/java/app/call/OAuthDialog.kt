package app.call

import android.net.Uri
import android.os.Bundle
import config.AppConfig
import app.support.SafeGuard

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
        // When SafeGuard reports this dialog as crashing, mUrl is never set; an exception from the
        // assignment goes to handleThrowable rather than out of the constructor.
        if (!SafeGuard.isCrashing(this)) {
            try {
                mUrl = uri
            } catch (t: Throwable) {
                SafeGuard.handleThrowable(t, this)
            }
        }
    }
}
