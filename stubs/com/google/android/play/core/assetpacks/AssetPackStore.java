// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: the asset-pack store a provider builds over the application context.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackStore {
    private final Context context;

    public AssetPackStore(Context context) {
        this.context = context;
    }
}
