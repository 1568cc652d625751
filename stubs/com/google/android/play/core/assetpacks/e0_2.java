// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: the object its component binds for kind 3 of the merged provider
// app.support.ChunkHelper. The app builds it and calls nothing on it.
package com.google.android.play.core.assetpacks;

public final class e0_2 {
}
