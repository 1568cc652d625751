/*
 * Turns the checked radio button into a filter type for the dialog's onFilterType callback, 0 for
 * the all option and 1 for updated today. It then closes the dialog and reports the selection to
 * Sensors Data auto-tracking.
 */
package app.framework.common.ui.library.dialog;

import app.support.NullChecks;

import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

/** Passes the checked filter option to the dialog's filter callback. */
public final class LibraryFilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final LibraryFilterDialog dialog;

    public LibraryFilterCheckListener(LibraryFilterDialog libraryFilterDialog) {
        this.dialog = libraryFilterDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        LibraryFilterDialog owner = this.dialog;

        NullChecks.requireNotNullParam(owner, "this$0");
        // Any other checked id invokes no callback, but the dialog is still dismissed and the
        // click still tracked.
        if (checkedId != R.id.dialog_library_more_all) {
            if (checkedId == R.id.dialog_library_more_updated_today) {
                owner.onFilterType.invoke(1);
            }

        } else {
            owner.onFilterType.invoke(0);
        }

        owner.dismiss();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
