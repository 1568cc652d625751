/*
 * Click listener that resets the fragment's DefaultStateHelper, clears the view model's
 * disposables and then records the click for Sensors Data, exactly as the retry listener does.
 */
package app.framework.common.ui.message;

import android.view.View;

import app.framework.common.widgets.DefaultStateHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class NotificationReloadClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    public NotificationReloadClickListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationFragment notificationFragment = this.fragment;
        DefaultStateHelper defaultStateHelper = notificationFragment.mStateHelper;
        // The fragment's mStateHelper and view model must exist at click time, because both are
        // used without checks.
        defaultStateHelper.reset();
        notificationFragment.getViewModel().clearDisposables();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
