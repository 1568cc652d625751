/*
 * Drives the bind-email/forgot-password fragment's three panels from the view model's EmailState
 * LiveData: email entry, code verification and password setting. Each change maps the state to
 * ordinal + 1. For 1, 2 or 3 it brings that step's panel in with the fragment's slide helpers,
 * hides or slides out the others, resets the step's inputs and attaches its click listeners again.
 * The fragment's type field decides between bind wording and reset-password wording. A null state,
 * or any index above 3, leaves the screen untouched.
 */
package app.framework.common.ui.settings.email.bindemail;

import app.support.NullChecks;

import android.graphics.Color;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.framework.common.ui.rewards.epoxy.ViewClickListener;
import app.framework.common.ui.search.result.ResultClickListener;
import app.framework.common.ui.settings.email.EmailState;

import com.bumptech.glide.f_2;
import com.storyteller.app.R;

public final class EmailStateObserver implements Observer {
    public final BindEmailOrForgotPwdFragment fragment;

    public EmailStateObserver(BindEmailOrForgotPwdFragment bindEmailOrForgotPwdFragment) {
        this.fragment = bindEmailOrForgotPwdFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EmailState state = (EmailState) obj;
        BindEmailOrForgotPwdFragment this$0 = this.fragment;
        BindEmailOrForgotPwdFragment.Companion companion = BindEmailOrForgotPwdFragment.Companion;
        NullChecks.requireNotNullParam(this$0, "this$0");
        // Example: the second constant has ordinal 1, giving 2, which selects the verify-code
        // branch below; null gives -1 and returns without change.
        int stateIndex = state == null ? -1 : state.ordinal() + 1;
        if (stateIndex != 1) {
            if (stateIndex != 2) {
                if (stateIndex == 3) {
                    // Third step: the password panel slides in from the right while the code panel
                    // slides out to the left, matching forward movement.
                    ConstraintLayout setPwdLayout = this$0.getSetPwdRoot().root;
                    NullChecks.requireNotNullNamed(setPwdLayout, "mSetPwdRoot.root");
                    this$0.slideInFromRight(setPwdLayout);
                    ConstraintLayout verifyCodeLayout = this$0.getVerifyCodeRoot().rootView;
                    NullChecks.requireNotNullNamed(verifyCodeLayout, "mVerifyCodeRoot.root");
                    this$0.slideOutToLeft(verifyCodeLayout);
                    View inputEmailView = this$0.getInputMailRoot().rootView;
                    NullChecks.requireNotNullNamed(inputEmailView, "mInputEmailRoot.root");
                    // Only the code panel is slid out here; the email panel is
                    // simply hidden.
                    inputEmailView.setVisibility(View.GONE);
                    // Made clickable on every entry to this step so a fresh attempt can be
                    // submitted.
                    this$0.getSetPwdRoot().btnComplete.setClickable(true);
                    // Only a type equal to "bind" shows the description line and the set-password
                    // title; any other type, null included, hides the description and uses the
                    // new-password title.
                    if (NullChecks.equalsNullSafe(this$0.type, "bind")) {
                        View setPwdDescription = this$0.getSetPwdRoot().setPwdDesc;
                        NullChecks.requireNotNullNamed(setPwdDescription, "mSetPwdRoot.setPwdDes");
                        setPwdDescription.setVisibility(View.VISIBLE);
                        this$0.getSetPwdRoot().setPwdTitle.setText(this$0.getString(R.string.email_set_pwd));
                    } else {
                        View setPwdDescription = this$0.getSetPwdRoot().setPwdDesc;
                        NullChecks.requireNotNullNamed(setPwdDescription, "mSetPwdRoot.setPwdDes");
                        setPwdDescription.setVisibility(View.GONE);
                        this$0.getSetPwdRoot().setPwdTitle.setText(this$0.getString(R.string.email_set_new_pwd));
                    }
                    // The password field is focused and emptied so each entry starts with no
                    // leftover input; getText() can be null, hence the check.
                    this$0.getSetPwdRoot().editPwd.requestFocus();
                    Editable text = this$0.getSetPwdRoot().editPwd.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Masking and the hide icon are reset together, so the field and its switch
                    // agree even if the user had revealed the password before leaving the step.
                    this$0.getSetPwdRoot().editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this$0.getSetPwdRoot().pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd);
                    // setOnClickListener replaces any previous listener, so setting these on every
                    // entry does not stack handlers.
                    this$0.getSetPwdRoot().pwdSwitch.setOnClickListener(new ResultClickListener(this$0, 5));
                    this$0.getSetPwdRoot().btnComplete.setOnClickListener(new app.framework.common.ui.activitycenter.ViewClickHandler(this$0, 29));
                    return;
                }
                return;
            }
            // Second step: the code panel slides in from the right and the email panel out to the
            // left; the password panel is just hidden.
            ConstraintLayout verifyCodeLayout = this$0.getVerifyCodeRoot().rootView;
            NullChecks.requireNotNullNamed(verifyCodeLayout, "mVerifyCodeRoot.root");
            this$0.slideInFromRight(verifyCodeLayout);
            ConstraintLayout inputEmailLayout = this$0.getInputMailRoot().rootView;
            NullChecks.requireNotNullNamed(inputEmailLayout, "mInputEmailRoot.root");
            this$0.slideOutToLeft(inputEmailLayout);
            View setPwdView = this$0.getSetPwdRoot().root;
            NullChecks.requireNotNullNamed(setPwdView, "mSetPwdRoot.root");
            setPwdView.setVisibility(View.GONE);
            this$0.getVerifyCodeRoot().continueButton.setClickable(true);
            this$0.getVerifyCodeRoot().codeField.requestFocus();
            // The code field is cleared and both its paints are set to one fixed colour each time,
            // replacing any colour set after an earlier error.
            Editable codeText = this$0.getVerifyCodeRoot().codeField.getText();
            if (codeText != null) {
                codeText.clear();
            }
            this$0.getVerifyCodeRoot().codeField.setHighlightPaintColor(Color.parseColor("#FFFF6666"));
            this$0.getVerifyCodeRoot().codeField.setTextPaintColor(Color.parseColor("#FFFF6666"));
            this$0.getVerifyCodeRoot().descriptionText.setText(this$0.getString(R.string.email_verify_code_des, f_2.m(this$0.email)));
            this$0.getVerifyCodeRoot().continueButton.setOnClickListener(new app.framework.common.ui.activitycenter.ActivityCenterClickListener(this$0, 29));
            return;
        }
        View inputEmailView = this$0.getInputMailRoot().rootView;
        NullChecks.requireNotNullNamed(inputEmailView, "mInputEmailRoot.root");
        // The slide transition runs only when the email panel is GONE; if it is already visible,
        // only its texts and listeners are refreshed.
        if (inputEmailView.getVisibility() == View.GONE) {
            ConstraintLayout inputEmailLayout = this$0.getInputMailRoot().rootView;
            NullChecks.requireNotNullNamed(inputEmailLayout, "mInputEmailRoot.root");
            this$0.slideInFromLeft(inputEmailLayout);
            View verifyCodeView = this$0.getVerifyCodeRoot().rootView;
            NullChecks.requireNotNullNamed(verifyCodeView, "mVerifyCodeRoot.root");
            // Slide out whichever step is currently shown.
            this$0.slideOutToRight(verifyCodeView.getVisibility() == View.VISIBLE ? this$0.getVerifyCodeRoot().rootView : this$0.getSetPwdRoot().root);
        }
        if (NullChecks.equalsNullSafe(this$0.type, "bind")) {
            this$0.getInputMailRoot().emailDescription.setText(this$0.getString(R.string.email_enter_your_email_des));
        } else {
            this$0.getInputMailRoot().emailDescription.setText(this$0.getString(R.string.email_enter_your_email_des_reset_pwd));
        }
        this$0.getInputMailRoot().emailEdit.setOnClickListener(new ViewClickListener(this$0, 5));
        View clearEmailIcon = this$0.getInputMailRoot().clearButton;
        CharSequence emailText = this$0.getInputMailRoot().emailEdit.getText();
        boolean enabled = true;
        // The clear button is enabled only when the field holds at least one character; null or
        // empty text disables it.
        if (emailText == null || emailText.length() <= 0) {
            enabled = false;
        }
        clearEmailIcon.setEnabled(enabled);
        this$0.getInputMailRoot().clearButton.setOnClickListener(new app.framework.common.ui.bookdetail.ClickDispatcher(this$0, 28));
    }
}
