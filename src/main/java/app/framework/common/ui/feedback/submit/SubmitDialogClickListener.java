/*
 * Handles a button press in one of two dialogs, picked by kind. Kind 0 serves the feedback form's
 * permission prompt: it asks again for the pending permissions, or it opens the app's system
 * settings page when removeGrantedPermissions returns false. Any other kind opens the login screen
 * from the expired-login alert. Both paths then report the click to the analytics helper.
 */
package app.framework.common.ui.feedback.submit;

import app.support.NullChecks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.framework.common.ui.login.LoginActivity;
import app.framework.common.ui.login.LoginExpiredAlertActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;

public final class SubmitDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SubmitDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                SubmitFeedBackFragment fragment = (SubmitFeedBackFragment) this.target;
                SubmitFeedBackFragment.Companion companion = SubmitFeedBackFragment.Companion;
                NullChecks.requireNotNullParam(fragment, "this$0");
                // A true result leads to a request for whatever getPendingPermissions then holds,
                // under request code 1.
                if (fragment.removeGrantedPermissions()) {
                    String[] strArr = fragment.getPendingPermissions().toArray(new String[0]);
                    if (strArr != null) {
                        fragment.requestPermissions(strArr, 1);
                    } else {
                        NullChecks.throwUninitialized("array");
                        throw null;
                    }
                } else {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds the text "package:" followed by the app's package name, and the
                    // settings action uses that URI to open this app's details page.
                    String format = String.format("package:%s", Arrays.copyOf(new Object[]{fragment.requireActivity().getPackageName()}, 1));
                    NullChecks.requireNotNullNamed(format, "format(format, *args)");
                    intent.setData(Uri.parse(format));
                    fragment.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                return;
            default:
                LoginExpiredAlertActivity activity = (LoginExpiredAlertActivity) this.target;
                NullChecks.requireNotNullParam(activity, "this$0");
                // Request code 100 identifies the login result when it comes back to this
                // activity.
                activity.startActivityForResult(new Intent(activity, LoginActivity.class), 100);
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                return;
        }
    }
}
