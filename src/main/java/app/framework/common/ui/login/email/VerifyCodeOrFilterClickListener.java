/*
 * Click listener with two shared instances, VERIFY_CODE with kind 0 and FILTER with kind 1, and
 * both do the same thing on click: hand the view to Sensors Data auto-tracking.
 */
package app.framework.common.ui.login.email;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class VerifyCodeOrFilterClickListener implements View.OnClickListener {
    public final int kind;
    public static final VerifyCodeOrFilterClickListener VERIFY_CODE = new VerifyCodeOrFilterClickListener(0);
    public static final VerifyCodeOrFilterClickListener FILTER = new VerifyCodeOrFilterClickListener(1);

    public VerifyCodeOrFilterClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches make the same call, so kind does not change what a click does.
        switch (this.kind) {
            case 0:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
