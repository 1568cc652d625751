/*
 * Stateless click listener that only reports the clicked view to SensorsData tracking; the single
 * shared instance is reused everywhere.
 */
package app.framework.common.ui.home.tag;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class FilterClickListener implements View.OnClickListener {

    public final static FilterClickListener instance = new FilterClickListener();

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
