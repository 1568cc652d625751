/*
 * Handles clicks on the account settings screen. Type 0 asks the host activity to go back, and any
 * other type acts on Google linking according to the googleSwitch state. A checked switch opens
 * the fragment's unbind dialog for google. An unchecked one shows the fragment's loading dialog
 * with the linking message and starts sign-in through the fragment's auth manager. Each path
 * records the click with the tracking helper after its action.
 */
package app.framework.common.ui.settings.account;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.storyteller.app.R;

import app.ui.binding.AccountBindingLayout;

import group.deny.snsauth.AuthType;

import app.dialog.LoadingDialog;

/**
 * Click handler of the account settings screen; {@code type} selects which action runs.
 */
public final class AccountSettingClickListener implements View.OnClickListener {
    public final AccountSettingFragment fragment;
    public final int type;

    public AccountSettingClickListener(AccountSettingFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        switch(type) {
            case 0: {
                final AccountSettingFragment fragment = this.fragment;

                // getActivity() returns null once the fragment is detached; in that case only the
                // click is tracked.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
            default: {
                final AccountSettingFragment fragment = this.fragment;

                androidx.viewbinding.ViewBinding binding = fragment.binding;
                // The checked state is only read here, not changed; it decides between unlinking
                // and linking.
                if (((AccountBindingLayout) binding).googleSwitch.isChecked()) {
                    fragment.showUnbindDialog("google");
                } else {
                    // Not linked yet: show progress and start Google sign-in
                    LoadingDialog loadingDialog = fragment.mLoadingDialog;
                    String message = fragment.getString(R.string.account_linking);
                    loadingDialog.setMessage(message);
                    loadingDialog = fragment.mLoadingDialog;
                    loadingDialog.show();
                    fragment.getAuthManager().signIn(AuthType.AUTH_TYPE_GOOGLE);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
            }
        }
    }
}
