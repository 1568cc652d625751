package app.framework.common.view.actiondialog;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDialogLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseDialog view;

    public ActionDialogLayoutListener(BaseDialog baseDialog) {
        this.view = baseDialog;
    }

    @Override
    public final void onGlobalLayout() {
        BaseDialog dialog = this.view;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Caps the dialog at 80% of the screen height.
        int maxHeight = (int)((double)dialog.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        // `pendingWidth` holds the last height applied. Example: with `heightPixels` 2000 the cap
        // is 1600, so content 1800 tall sets 1600 once. Later layout passes see 1600 stored and
        // skip.
        if (dialog.contentView.getHeight() > maxHeight && dialog.pendingWidth != maxHeight) {
            dialog.pendingWidth = maxHeight;
            dialog.setDialogSize(0, maxHeight);
        }
    }
}
