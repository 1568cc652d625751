/*
 * Click listener for the reader's exit dialog. It finishes the host activity only when the
 * fragment is not ready, and records the dialog click for analytics.
 */
package app.framework.common.ui.reader;

import android.content.DialogInterface;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ReaderExitDialogListener implements DialogInterface.OnClickListener {

	public final ReaderFragment fragment;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        ReaderFragment fragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // When the fragment reports ready, the click only records analytics and the activity stays
        // open.
        if (!fragment.isReady()) {
            fragment.requireActivity().finish();
        }
        // Runs after the finish call, so the click is recorded on both branches.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

	public ReaderExitDialogListener(ReaderFragment readerFragment) {
		this.fragment = readerFragment;
	}
}
