// Stand-in for the Tapjoy SDK (com.tapjoy), an ad and offer-wall service that no registry here
// serves and these machines cannot reach. connect() reports success through the caller's listener
// and the placements have nothing to earn: requests succeed with no content, so nothing is shown.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public final class Tapjoy {

    private static volatile boolean connected;
    private static boolean debugEnabled;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private Tapjoy() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /** Connects with this key; the listener hears the result on the main thread. */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
                                  TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            if (listener != null) {
                listener.onConnectSuccess();
            }
        });
        return true;
    }

    public static boolean isConnected() {
        return connected;
    }

    /** The activity that placements show their content over. */
    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
