// Stand-in for Play Core's internal provider (com.google.android.play.core.internal), which no
// registry here serves: a source that yields its value on each call.
package com.google.android.play.core.internal;

public interface ValueProvider<T> {
    T zza();
}
