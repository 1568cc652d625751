package com.google.android.gms.measurement.internal

/**
 * The measurement service's log: whether it is on ([i]) and, through [e], the log whose tag [x]
 * names.
 */
interface z3_2 {
    fun i(): Boolean

    fun e(): z3_2

    fun x(): String
}
