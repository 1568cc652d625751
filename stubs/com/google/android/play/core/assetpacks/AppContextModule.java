// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: the module that holds the application context its providers are built from.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AppContextModule {
    private final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }

    // the application context
    public Context a() {
        return context;
    }
}
