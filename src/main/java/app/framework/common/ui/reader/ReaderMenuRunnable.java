/*
 * Runs one of two ReaderFragment actions, chosen by kind. Kind 0 collapses the settings view's
 * more layout, shows the bottom panel and sets the add-to-library button's visibility. Any other
 * kind resets the state helper and asks the reader view model to reload everything.
 */
package app.framework.common.ui.reader;

import android.view.View;

import app.framework.common.widgets.DefaultStateHelper;
import app.ui.binding.ReaderBinding;
import app.support.NullChecks;
import androidx.viewbinding.ViewBinding;

public final class ReaderMenuRunnable implements Runnable {

	/**
	 * 0 selects the menu branch; every other value selects the reload branch.
	 */
	public final int kind;
	public final ReaderFragment fragment;

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
                    ReaderFragment fragment = this.fragment;
                    ReaderFragment.Companion companion = ReaderFragment.Companion;
                    NullChecks.requireNotNullParam(fragment, "this$0");
                    ViewBinding settingBinding = fragment.binding;
                    NullChecks.requireNonNull(settingBinding);
                    ((ReaderBinding) settingBinding).readerSettingView.setMoreLayout(false);
                    ViewBinding panelBinding = fragment.binding;
                    NullChecks.requireNonNull(panelBinding);
                    ((ReaderBinding) panelBinding).readerBottomPanel.setVisibility(View.VISIBLE);
                    ViewBinding libraryBinding = fragment.binding;
                    NullChecks.requireNonNull(libraryBinding);
                    View readerAddToLibrary = ((ReaderBinding) libraryBinding).readerAddToLibrary;
                    NullChecks.requireNotNullNamed(readerAddToLibrary, "mBinding.readerAddToLibrary");
                    // The add-to-library button is shown only when the view model is not on its
                    // first load, and is GONE otherwise.
                    readerAddToLibrary.setVisibility(!fragment.getReaderViewModel().isFirstLoad ? View.VISIBLE : View.GONE);
					return;
				}
			default: {
                    ReaderFragment fragment = this.fragment;
                    NullChecks.requireNotNullParam(fragment, "this$0");
                    DefaultStateHelper defaultStateHelper = fragment.bookStateHelper;
                    // Throws the uninitialized report if the state helper was never assigned.
                    if (defaultStateHelper == null) {
                        NullChecks.throwUninitialized("mStateHelper");
                        throw null;
                    }
                    // The state helper is reset before reloadAll is requested.
                    defaultStateHelper.reset();
                    fragment.getReaderViewModel().reloadAll();
					return;
				}
		}
	}

	public ReaderMenuRunnable(ReaderFragment readerFragment, int kind) {
		this.kind = kind;
		this.fragment = readerFragment;
	}
}
