/*
 * Keeps one process-wide current call at a time, each with a random id and a request code fixed at
 * construction. makeCurrent puts this call in the companion's single slot and replaces whatever
 * was there. takeMatching later hands back that call and empties the slot only when both id and
 * request code match, so a returned result is paired with the call that started it. Both companion
 * methods are synchronized on the companion, so a swap and a take never interleave.
 */
package app.call

import android.content.Intent
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.UUID

/**
 * Every accessor returns a default (false, null or 0) when the crash shield (Facebook's CrashShieldHandler) has marked this class as crashing or a
 * throwable is caught.
 */
internal class PendingCall(private var requestCode: Int) {
    /**
     * Together with requestCode, this is the key that takeMatching compares against.
     */
    private val callId: UUID = UUID.randomUUID()
    private var intent: Intent? = null

    /**
     * The result says whether some call was already current before this one replaced it, as
     * reported by swapCurrent, not whether the swap happened.
     */
    fun makeCurrent(): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        return try {
            CallManager.swapCurrent(this)
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            false
        }
    }

    fun getCallId(): UUID? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            callId
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            null
        }
    }

    fun getRequestCode(): Int {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return 0
        }
        return try {
            requestCode
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            0
        }
    }

    fun getRequestIntent(): Intent? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            intent
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
            null
        }
    }

    fun setRequestIntent(intent: Intent?) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            this.intent = intent
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    /**
     * The single slot lives here and is shared by every instance.
     */
    companion object CallManager {

        private var currentCall: PendingCall? = null

        /**
         * @param callback the new current call, or null to clear it
         * @return true if a previous current call existed, false otherwise
         */
        @Synchronized
        fun swapCurrent(callback: PendingCall?): Boolean {
            // Starts as null, so if the read is skipped the method returns false even when a call
            // was held.
            var previous: PendingCall? = null
            if (!CrashShieldHandler.isObjectCrashing(PendingCall::class.java)) {
                try {
                    previous = currentCall
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, PendingCall::class.java)
                }
            }
            // Checked again before writing, so the write is skipped if the class is marked
            // crashing by this point.
            if (!CrashShieldHandler.isObjectCrashing(PendingCall::class.java)) {
                try {
                    currentCall = callback
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, PendingCall::class.java)
                }
            }
            return previous != null
        }

        @Synchronized
        fun takeMatching(callId: UUID?, requestCode: Int): PendingCall? {
            var current: PendingCall? = null
            if (!CrashShieldHandler.isObjectCrashing(PendingCall::class.java)) {
                try {
                    current = currentCall
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, PendingCall::class.java)
                    current = null
                }
            }
            if (current != null && current.getCallId() == callId && current.getRequestCode() == requestCode) {
                // Clearing the slot means the same call cannot be taken twice; the nested
                // synchronized call re-enters the same monitor.
                swapCurrent(null)
                return current
            }
            return null
        }
    }
}
