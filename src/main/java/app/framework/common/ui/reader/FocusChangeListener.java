/*
 * Hides the soft keyboard when a reader view gains focus while the reader settings view is not on
 * screen.
 */
package app.framework.common.ui.reader;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ReaderBinding;
import group.deny.app.util.AppUtils;
import app.support.NullChecks;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final ReaderFragment fragment;

    public FocusChangeListener(ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ReaderFragment readerFragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(readerFragment, "this$0");
        // Losing focus does nothing, and while the settings view is shown the keyboard is left as
        // it is.
        if (hasFocus) {
            ViewBinding viewBinding = readerFragment.binding;
            NullChecks.requireNonNull(viewBinding);
            if (!((ReaderBinding) viewBinding).readerSettingView.isShown()) {
                AppUtils.hideKeyboard(view);
            }
        }
    }
}
