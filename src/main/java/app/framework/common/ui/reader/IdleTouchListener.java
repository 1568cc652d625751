/*
 * Drives the fragment's idle timing from touches on a reader view: a press empties the fragment's
 * handler queue, and a release or cancel posts the fragment's idle runnable again.
 */
package app.framework.common.ui.reader;

import android.view.MotionEvent;
import android.view.View;

import app.support.NullChecks;

public final class IdleTouchListener implements View.OnTouchListener {
    public final ReaderFragment fragment;

    public IdleTouchListener(ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ReaderFragment readerFragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(readerFragment, "this$0");
        int action = motionEvent.getAction();
        // ACTION_DOWN clears every pending callback on the handler, not only idleRunnable.
        // ACTION_UP and ACTION_CANCEL schedule idleRunnable in 300000 ms, which is five minutes.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                readerFragment.mHandler.postDelayed(readerFragment.mIdleRunnable, 900000 / 3);
            }
        } else {
            readerFragment.mHandler.removeCallbacksAndMessages(null);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs. Moves and other actions change nothing here.
        return false;
    }
}
