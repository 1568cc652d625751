/*
 * Runnable that loads rules into TextSegmenter and then marks it initialized, skipping both when
 * attribution identifiers report limited tracking. Each stage runs under crash-shield checks and
 * hands thrown errors to CrashShieldHandler.
 */
package app.startup

import com.facebook.FacebookSdk
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object DeferredInitTask : Runnable {
    override fun run() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }

        try {
            // Safe mode check
            val safeMode = AttributionIdentifiers.getAttributionIdentifiers(FacebookSdk.getApplicationContext())
            // A null lookup counts as not limited, so the rules still load; only a non-null result
            // with isTrackingLimited skips both steps.
            if (safeMode == null || !safeMode.isTrackingLimited) {
                // Load rules
                TextSegmenter.loadSettings()

                // initialized is set only after loadSettings has returned and only when the class
                // is not flagged.
                if (!CrashShieldHandler.isObjectCrashing(TextSegmenter::class.java)) {
                    try {
                        TextSegmenter.initialized = true
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, TextSegmenter::class.java)
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }
}
