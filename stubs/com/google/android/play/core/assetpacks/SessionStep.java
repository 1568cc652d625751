// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: a step run under the asset-pack session lock that yields its result.
package com.google.android.play.core.assetpacks;

public interface SessionStep {
    Object zza();
}
