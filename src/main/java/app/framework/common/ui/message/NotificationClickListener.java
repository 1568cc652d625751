/*
 * Click listener for NotificationFragment whose behaviour depends on kind. Kind 0 acts as a back
 * button, and any other kind launches createIntent(4) through the fragment's result launcher; both
 * record the click for Sensors Data afterwards.
 */
package app.framework.common.ui.message;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NotificationClickListener implements View.OnClickListener {
    public final int kind;
    public final NotificationFragment fragment;

    public NotificationClickListener(NotificationFragment notificationFragment, int kind) {
        this.kind = kind;
        this.fragment = notificationFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NotificationFragment notificationFragment = this.fragment;
                // While editing, back leaves edit mode and stays on the screen; only outside edit
                // mode does it press back on the hosting activity.
                if (notificationFragment.editing) {
                    notificationFragment.exitEditMode();
                } else {
                    notificationFragment.requireActivity().onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            default: {
                NotificationFragment notificationFragment = this.fragment;
                ActivityResultLauncher<Intent> launcher = notificationFragment.registerForActivityResult;
                launcher.launch(notificationFragment.createIntent(4));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
        }
    }
}
