/*
 * Backs a verification-code entry screen rooted in a ConstraintLayout. It exposes the continue
 * control, the resend text, a loading progress bar, a square PIN field and the description text.
 * bind checks six ids in order and throws naming the first missing one. The title text must be
 * present but has no field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VerifyCodeLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The continue control is a ConstraintLayout rather than a button class, found under
   * btn_continue.
   */
  public final ConstraintLayout continueButton;

  public final SquarePinField codeField;

  public final TextView descriptionText;

  public final ProgressBar loadingProgress;

  public final AppCompatTextView resendButton;

  /**
   * The parameter order differs from the field order: resendButton and loadingProgress come before
   * codeField, matching the call in bind.
   */
  public VerifyCodeLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout continueButton, AppCompatTextView resendButton,
      ProgressBar loadingProgress, SquarePinField codeField,
      TextView descriptionText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.resendButton = resendButton;
    this.loadingProgress = loadingProgress;
    this.codeField = codeField;
    this.descriptionText = descriptionText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static VerifyCodeLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      AppCompatTextView resendButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      // Found under continue_loading_progress and stored as loadingProgress.
      id = R.id.continue_loading_progress;
      ProgressBar continueLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      // The PIN field comes from edit_email_code and is stored as codeField. A view of another
      // class under that id fails at the cast.
      id = R.id.edit_email_code;
      SquarePinField editEmailCode = (SquarePinField) ViewBindings.findChildViewById(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.id.verify_code_des;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The title is checked last, so a layout missing both it and an earlier view reports the
      // earlier one.
      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      return new VerifyCodeLayoutBinding((ConstraintLayout) rootView, btnContinue, resendButton,
          continueLoadingProgress, editEmailCode, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
