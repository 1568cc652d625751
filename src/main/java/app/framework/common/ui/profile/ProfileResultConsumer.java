/*
 * Acts on a ProfileFragment, chosen by kind. Kind 0 ignores the incoming value and dismisses the
 * upload dialog. Any other kind handles a ProfileEvent. Refresh shows the nickname-updated text,
 * then leaves the screen through the activity's back handling. ShowMessage turns its code and
 * message into text with ErrorMessageHelper and shows it. Any other event type does nothing.
 */
package app.framework.common.ui.profile;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.storyteller.app.R;

import app.startup.ErrorMessageHelper;

import io.reactivex.functions.Consumer;

public final class ProfileResultConsumer implements Consumer {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileResultConsumer(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.fragment = profileFragment;
    }

    @Override
    public final void accept(Object obj) {
        String errorText;
        switch (this.kind) {
            case 0:
                ProfileFragment profileFragment = this.fragment;
                ProfileFragment.Companion companion = ProfileFragment.Companion;
                // The value is never read, so any emission closes the dialog.
                profileFragment.getMUploadDialog().dismiss();
                return;
            default:
                Fragment profileFragment2 = this.fragment;
                ProfileEvent profileEvent = (ProfileEvent) obj;
                ProfileFragment.Companion companion2 = ProfileFragment.Companion;
                // Refresh is tested first. An event that is neither Refresh nor ShowMessage
                // reaches the return with no effect.
                if (!(profileEvent instanceof ProfileEvent.Refresh)) {
                    if (profileEvent instanceof ProfileEvent.ShowMessage) {
                        Context requireContext = profileFragment2.requireContext();
                        ProfileEvent.ShowMessage showMessage = (ProfileEvent.ShowMessage) profileEvent;
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached. The display call below uses getContext instead, which returns
                        // null in that case.
                        errorText = ErrorMessageHelper.errorMessage(requireContext, showMessage.getCode(), showMessage.getMessage());
                        com.bumptech.glide.f_2.w(profileFragment2.getContext(), errorText);
                    }
                    return;
                }
                com.bumptech.glide.f_2.w(profileFragment2.getContext(), profileFragment2.getString(R.string.nickname_updated));
                // getActivity is null once the fragment is detached. The text is still shown, but
                // the back step is skipped.
                ComponentActivity activity = profileFragment2.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
