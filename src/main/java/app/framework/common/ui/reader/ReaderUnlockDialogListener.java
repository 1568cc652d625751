/*
 * Click listener for a reader dialog. It pauses the fragment, turns on the view model's daily-free
 * flag, resets the state helper and records the click.
 */
package app.framework.common.ui.reader;

import android.content.DialogInterface;

import app.framework.common.widgets.DefaultStateHelper;
import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ReaderUnlockDialogListener implements DialogInterface.OnClickListener {

	public final ReaderFragment fragment;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        ReaderFragment fragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(fragment, "this$0");
        fragment.isPaused = true;
        // LoadBookDetailConsumer kind 0 clears this flag again when a load result arrives.
        fragment.getReaderViewModel().setDailyFree(true);
        DefaultStateHelper defaultStateHelper = fragment.bookStateHelper;
        // Throws the uninitialized report if the state helper was never assigned, before analytics
        // records the click.
        if (defaultStateHelper == null) {
            NullChecks.throwUninitialized("mStateHelper");
            throw null;
        }
        defaultStateHelper.reset();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

	public ReaderUnlockDialogListener(ReaderFragment readerFragment) {
		this.fragment = readerFragment;
	}
}
