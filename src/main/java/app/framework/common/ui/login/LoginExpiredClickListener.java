/*
 * Dialog button listener whose behaviour depends on kind. Kind 0 treats target as a
 * LoginExpiredAlertActivity, presses back and records the dialog click; any other kind treats
 * target as a ReaderFragment and opens login without tracking.
 */
package app.framework.common.ui.login;

import android.content.DialogInterface;

import app.framework.common.ui.reader.ReaderFragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class LoginExpiredClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Target must match kind, because a mismatched pair fails its cast with ClassCastException
        // on click.
        switch (this.kind) {
            case 0: {
                LoginExpiredAlertActivity activity = (LoginExpiredAlertActivity) this.target;
                activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                return;
            }
            default: {
                ReaderFragment fragment = (ReaderFragment) this.target;
                fragment.openLogin();
                return;
            }
        }
    }

    public LoginExpiredClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
