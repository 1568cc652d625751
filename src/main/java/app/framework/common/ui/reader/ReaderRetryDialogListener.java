/*
 * Click listener for a reader dialog. It calls the fragment's openLogin and then records the
 * dialog click for analytics.
 */
package app.framework.common.ui.reader;

import android.content.DialogInterface;

import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ReaderRetryDialogListener implements DialogInterface.OnClickListener {

	public final ReaderFragment fragment;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
        ReaderFragment fragment = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(fragment, "this$0");
        // Login opens for any button, because the which value is passed only to analytics.
        fragment.openLogin();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

	public ReaderRetryDialogListener(ReaderFragment readerFragment) {
		this.fragment = readerFragment;
	}
}
