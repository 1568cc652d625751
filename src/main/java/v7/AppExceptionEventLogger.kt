package v7

import android.os.Bundle

/**
 * Receives an app-exception event's parameters for the analytics log.
 */
interface AppExceptionEventLogger {
    fun e(param: Bundle?)
}
