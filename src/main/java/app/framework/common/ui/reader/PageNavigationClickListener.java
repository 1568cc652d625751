/*
 * Handles two reader buttons, picked by kind. Kind 0 toggles the reader bars, and any other kind
 * scrolls the chapter catalog list to its last entry. Both record the click with the auto-track
 * helper.
 */
package app.framework.common.ui.reader;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ui.binding.ReaderBinding;
import app.support.NullChecks;

public final class PageNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderFragment fragment;

    public PageNavigationClickListener(ReaderFragment fragment, int kind) {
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
                readerFragment.toggleBars();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                // The count check keeps the target index from going negative. With 50 items the
                // list scrolls to position 49, with no top offset, over 200 ms; with 0 items
                // nothing scrolls.
                if (readerFragment.mTotalItemCount > 0) {
                    ViewBinding viewBinding = readerFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    ((ReaderBinding) viewBinding).readerCatalog.smoothScrollToPositionFromTop(readerFragment.mTotalItemCount - 1, 0, 200);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
