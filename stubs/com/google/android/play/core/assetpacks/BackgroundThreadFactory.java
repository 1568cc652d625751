// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: the thread factory of its background executor, which the merged provider
// app.support.ChunkHelper builds a single-thread executor from.
package com.google.android.play.core.assetpacks;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory {
    public static final ThreadFactory a = runnable -> new Thread(runnable, "AssetPackBackgroundExecutor");

    private BackgroundThreadFactory() {
    }
}
