/*
 * Shared click listener that only reports the clicked view to the click-tracking helper, with no
 * other action.
 */
package app.framework.common.ui.library;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ViewClickTracker implements View.OnClickListener {
    /**
     * The listener keeps no state, so this single instance can be shared by any number of views.
     */
    public static final ViewClickTracker INSTANCE = new ViewClickTracker();

    @Override
    public final void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
