// Stand-in for the Tapjoy SDK (com.tapjoy), which no registry here serves: an offer-wall placement.
// Here there is nothing to earn: a request succeeds with no content, so there is never content
// ready to show.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /** Asks for content; the listener hears the answer on the main thread. */
    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (Tapjoy.isConnected()) {
                listener.onRequestSuccess(this);
            } else {
                listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
            }
        });
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    /** Shows the content if it is ready; it never is. */
    public void showContent() {
    }
}
