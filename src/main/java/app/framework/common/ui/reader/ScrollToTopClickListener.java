/*
 * Two reader actions, selected by kind. Kind 0 scrolls the chapter catalog back to its first
 * entry. Any other kind resets the book state helper and asks the reader view model to reload the
 * current chapter. Each path ends by tracking the click.
 */
package app.framework.common.ui.reader;

import android.view.View;

import app.framework.common.widgets.DefaultStateHelper;

import androidx.viewbinding.ViewBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.ui.binding.ReaderBinding;
import app.support.NullChecks;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final int kind;
    public final ReaderFragment fragment;

    public ScrollToTopClickListener(ReaderFragment fragment, int kind) {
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
                // An empty catalog is left alone; otherwise position 0 is brought to the top with
                // offset 0 over 200 ms.
                if (readerFragment.mTotalItemCount > 0) {
                    ViewBinding viewBinding = readerFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    ((ReaderBinding) viewBinding).readerCatalog.smoothScrollToPositionFromTop(0, 0, 200);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                ReaderFragment readerFragment = this.fragment;
                ReaderFragment.Companion companion = ReaderFragment.Companion;
                NullChecks.requireNotNullParam(readerFragment, "this$0");
                DefaultStateHelper stateHelper = readerFragment.bookStateHelper;
                // A null book state helper is reported as uninitialized and throws, so no reload
                // is requested.
                if (stateHelper == null) {
                    NullChecks.throwUninitialized("mStateHelper");
                    throw null;
                } else {
                    // The helper's state is reset before the reload request is made.
                    stateHelper.reset();
                    readerFragment.getReaderViewModel().reloadCurrentChapter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
        }
    }
}
