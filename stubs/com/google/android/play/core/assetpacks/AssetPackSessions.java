// Stand-in for Play asset delivery (com.google.android.play.core.assetpacks), which no registry here
// serves: the asset-pack sessions by session id.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AssetPackSessions {
    public final Map<Integer, AssetPackSession> e = new HashMap<>();

    // the session's pack: the first of its "pack_names"
    public static String f(Bundle bundle) {
        ArrayList<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames == null || packNames.isEmpty()) {
            throw new IllegalStateException("Session without pack received.");
        }
        return packNames.get(0);
    }
}
