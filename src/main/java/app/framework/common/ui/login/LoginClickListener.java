/*
 * Shared, stateless click listener whose only action is passing the clicked view to the Sensors
 * Data auto-track helper.
 */
package app.framework.common.ui.login;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class LoginClickListener implements View.OnClickListener {
    public static final LoginClickListener INSTANCE = new LoginClickListener();

    @Override
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
