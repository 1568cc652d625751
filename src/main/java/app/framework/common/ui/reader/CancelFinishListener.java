/*
 * Closes the host activity when a dialog is cancelled, but only while the reader fragment is not
 * yet ready. Once the reader is ready, cancelling leaves the activity open. ReaderObserver
 * attaches it to the missing-chapter error dialog.
 */
package app.framework.common.ui.reader;

import android.content.DialogInterface;

import app.support.NullChecks;

public final class CancelFinishListener implements DialogInterface.OnCancelListener {
    public final /* synthetic */ ReaderFragment fragment;

    public CancelFinishListener(ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        ReaderFragment this$0 = this.fragment;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(this$0, "this$0");
        if (!this$0.isReady()) {
            this$0.requireActivity().finish();
        }
    }
}
