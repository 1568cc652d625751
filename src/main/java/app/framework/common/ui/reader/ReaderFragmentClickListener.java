/*
 * Two reader click actions, chosen by kind. Kind 0 sends a back press to the hosting activity. Any
 * other kind resets the list state helper and reloads chapter prices through the reader view
 * model. Both end by tracking the click.
 */
package app.framework.common.ui.reader;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.framework.common.widgets.DefaultStateHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.support.NullChecks;

public final class ReaderFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderFragment fragment;

    public ReaderFragmentClickListener(ReaderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                ComponentActivity activity = readerFragment.getActivity();
                // A fragment with no activity skips the back press but still tracks the click.
                if (activity != null) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                DefaultStateHelper bookmarkStateHelper = readerFragment.listStateHelper;
                // The list state helper must be set before this listener fires; a null helper is
                // reported as uninitialized and throws.
                if (bookmarkStateHelper == null) {
                    NullChecks.throwUninitialized("mBookmarkStateHelper");
                    throw null;
                } else {
                    // The helper is reset before the prices are requested again.
                    bookmarkStateHelper.reset();
                    readerFragment.getReaderViewModel().loadChapterPrices();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
        }
    }
}
