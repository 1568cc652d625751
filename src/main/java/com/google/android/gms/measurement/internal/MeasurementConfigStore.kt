package com.google.android.gms.measurement.internal

/**
 * The measurement config store as SessionRepository.zza reads it: [d] maps an app id to its
 * config's string values by name. (The served measurement 21.3.0 keeps this map private in zzfu.)
 */
class MeasurementConfigStore {
    @JvmField
    val d: MutableMap<String, Map<String, String>> = HashMap()
}
