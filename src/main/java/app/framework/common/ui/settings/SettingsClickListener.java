package app.framework.common.ui.settings;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Click handler of the settings screen; {@code type} selects which action runs.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int type;

    public SettingsClickListener(SettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Type 0 goes back and any other value installs the downloaded update, so an unknown type never
     * navigates.
     */
    @Override public final void onClick(View v) {
        switch(type) {
            case 0: {
                final SettingsFragment fragment = this.fragment;
                ComponentActivity activity = fragment.getActivity();
                // getActivity() is null once the fragment is detached. The back press is then
                // skipped, but the click is still tracked.
                if (activity != null) {
                    activity.onBackPressed();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
            default: {
                final SettingsFragment fragment = this.fragment;
                fragment.getInAppUpdateLifecycle().getAppUpdateManager().completeUpdate();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
        }
    }
}
