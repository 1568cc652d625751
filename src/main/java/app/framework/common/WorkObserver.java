/*
 * Watches WorkInfo updates and, when the work reaches SUCCEEDED, passes the application's stored
 * action-dialog data for the page to the fragment. Other states, or a null data store result, do
 * nothing, so the page config is applied only after the work succeeds.
 */
package app.framework.common;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import app.support.NullChecks;
import app.useraction.model.UserActionDialogData;

public final class WorkObserver implements Observer<Object> {

    public final ActionDialogDelegateFragment fragment;
    public final String page;

    public WorkObserver(ActionDialogDelegateFragment fragment, String page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onChanged(Object obj) {
        ActionDialogDelegateFragment fragment = this.fragment;
        String page2 = this.page;
        // The cast assumes only WorkInfo values are observed; any other object throws
        // ClassCastException.
        WorkInfo info = (WorkInfo) obj;
        NullChecks.requireNotNullParam(fragment, "this$0");
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            UserActionDialogData userActionDialogData = fragment.getApplication().getDataStore();
            if (userActionDialogData != null) {
                fragment.handlePageConfig(page2, userActionDialogData);
            }
        }
    }
}
