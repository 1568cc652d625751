package com.google.android.gms.measurement.internal

/**
 * The measurement service's log: whether it is on ([i]) and, through [e], the log whose tag [x]
 * names.
 */
interface MeasurementLog {
    fun i(): Boolean

    fun e(): MeasurementLog

    fun x(): String
}
