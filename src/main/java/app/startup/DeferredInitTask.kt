package app.startup

import app.call.CallConfig
import guard.SafeGuard
import sdk.AppEnvironment

object DeferredInitTask : Runnable {
    override fun run() {
        if (SafeGuard.isDisabled(this)) {
            return
        }

        try {
            // Safe mode check
            val safeMode = CallConfig.fromContext(AppEnvironment.getContext())
            // Rules load unless a config exists and is restricted; a null config counts as
            // unrestricted.
            if (safeMode == null || !safeMode.restricted) {
                // Load rules
                TextSegmenter.loadSettings()

                if (!SafeGuard.isDisabled(TextSegmenter::class.java)) {
                    try {
                        // The flag is only set when the class is not disabled.
                        TextSegmenter.initialized = true
                    } catch (t: Throwable) {
                        SafeGuard.handleError(t, TextSegmenter::class.java)
                    }
                }
            }
        } catch (t: Throwable) {
            // Failures from the config lookup or loadSettings end up here instead of leaving run.
            SafeGuard.handleError(t, this)
        }
    }
}
