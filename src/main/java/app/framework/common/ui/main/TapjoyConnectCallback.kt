package app.framework.common.ui.main

import com.tapjoy.TJConnectListener
import app.state.AppState

class TapjoyConnectCallback : TJConnectListener {

    override fun onConnectSuccess() {
        // The message is built but not passed on anywhere.
        "1onConnectSuccess with userId: ${AppState.count}"
    }

    /**
     * A failed connection is ignored here.
     */
    override fun onConnectFailure() {
    }

}
