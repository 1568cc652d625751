/*
 * Click listener that launches the intent from the fragment's createIntent(1) through the
 * fragment's registered ActivityResultLauncher, so the result returns to the callback the fragment
 * registered, and then records the click for Sensors Data.
 */
package app.framework.common.ui.message;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NotificationActivityLaunchClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    public NotificationActivityLaunchClickListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationFragment notificationFragment = this.fragment;
        ActivityResultLauncher<Intent> launcher = notificationFragment.registerForActivityResult;
        // The launch comes first, so tracking runs only if the launch does not throw.
        launcher.launch(notificationFragment.createIntent(1));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
