/*
 * Binds the reset-password email form under a ConstraintLayout root: send-code button, clear icon,
 * email input, loading spinner, suffix label and send status text. bind first requires two text
 * views, and later an input container that it checks but does not keep. It then builds the
 * instance from the six stored views. A missing view at any step stops the chain and throws with
 * that view's id name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class ResetPasswordEmailBinding implements ViewBinding {
    public final ConstraintLayout btnSendCode;
    public final ImageView clearText;
    public final AppCompatEditText editEmail;
    public final ProgressBar emailLoadingProgress;
    public final TextView emailSuffix;
    public final TextView sendStatus;
    public final ConstraintLayout root;

    /**
     * Fields are assigned as given; only bind guarantees they are non-null.
     */
    public ResetPasswordEmailBinding(ConstraintLayout rootView, ConstraintLayout btnSendCode, ImageView clearText, AppCompatEditText editEmail, ProgressBar emailLoadingProgress, TextView emailSuffix, TextView sendStatus) {
        this.root = rootView;
        this.btnSendCode = btnSendCode;
        this.clearText = clearText;
        this.editEmail = editEmail;
        this.emailLoadingProgress = emailLoadingProgress;
        this.emailSuffix = emailSuffix;
        this.sendStatus = sendStatus;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static ResetPasswordEmailBinding bind(View rootView) {
        // The chain starts with bind_email_des. A layout lacking it fails on the very first check
        // with i = R.id.bind_email_des, before btn_send_code or any stored view is looked up.
        int i = R.id.bind_email_des;
        if (((TextView) ViewBindings.findChildViewById(rootView, R.id.bind_email_des)) != null) {
            i = R.id.bind_email_title;
            if (((TextView) ViewBindings.findChildViewById(rootView, R.id.bind_email_title)) != null) {
                i = R.id.btn_send_code;
                ConstraintLayout btnSendCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_send_code);
                if (btnSendCode != null) {
                    i = R.id.clear_text;
                    // clear_text is cast to ImageView, so any ImageView subclass in the layout,
                    // such as AppCompatImageView, satisfies it.
                    ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clear_text);
                    if (clearText != null) {
                        i = R.id.edit_email;
                        AppCompatEditText editEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edit_email);
                        if (editEmail != null) {
                            i = R.id.edit_email_container;
                            // edit_email_container is typed as LinearLayout here; it is required
                            // but not kept in a field.
                            if (((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.edit_email_container)) != null) {
                                i = R.id.email_loading_progress;
                                ProgressBar emailLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.email_loading_progress);
                                if (emailLoadingProgress != null) {
                                    i = R.id.email_suffix;
                                    TextView emailSuffix = (TextView) ViewBindings.findChildViewById(rootView, R.id.email_suffix);
                                    if (emailSuffix != null) {
                                        i = R.id.send_status;
                                        TextView sendStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.send_status);
                                        if (sendStatus != null) {
                                            // The root must be a ConstraintLayout; otherwise
                                            // ClassCastException is thrown here.
                                            return new ResetPasswordEmailBinding((ConstraintLayout) rootView, btnSendCode, clearText, editEmail, emailLoadingProgress, emailSuffix, sendStatus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup reaches this; the message uses the full resource name of the id in i.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
