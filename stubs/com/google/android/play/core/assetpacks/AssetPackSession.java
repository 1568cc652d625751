// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: one asset-pack session; c is its pack's state, whose d is the AssetPackStatus value.
package com.google.android.play.core.assetpacks;

public final class AssetPackSession {
    public final Pack c;

    public AssetPackSession(Pack c) {
        this.c = c;
    }

    public static final class Pack {
        public int d;
    }
}
