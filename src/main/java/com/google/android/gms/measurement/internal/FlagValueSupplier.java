package com.google.android.gms.measurement.internal;

/**
 * A measurement flag's value supplier, as the measurement library's flag definitions take it. The
 * served play-services-measurement 21.3.0 has this interface as zzec, package-private, so the
 * app's classes that supply flag values implement this one.
 */
public interface FlagValueSupplier {
    Object zza();
}
