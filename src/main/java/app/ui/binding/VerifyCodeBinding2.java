package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.storyteller.app.R;

/**
 * Holds the verify code screen's continue button, resend button, progress bar, pin field and
 * description, all found in bind.
 */
public final class VerifyCodeBinding2 implements c1.a_2 {
  public final ConstraintLayout rootView;

  public final ConstraintLayout continueButton;

  public final SquarePinField codeField;

  public final TextView descriptionText;

  public final ProgressBar loadingProgress;

  public final AppCompatTextView resendButton;

  /**
   * The parameter order (continue, resend, progress, pin field, description) differs from the
   * field order. Pass arguments in parameter order.
   */
  public VerifyCodeBinding2(ConstraintLayout rootView,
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
  public final View b() {
    return rootView;
  }

  public static VerifyCodeBinding2 bind(View rootView) {
    int id;
    // On a null lookup, the break leaves id on the missing view, so the exception below names the
    // first one absent.
    missingId: {
      id = R.ViewId.btn_continue;
      ConstraintLayout btnContinue = (ConstraintLayout) kotlin.reflect.p_2.h(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.ViewId.btn_resend;
      AppCompatTextView resendButton = (AppCompatTextView) kotlin.reflect.p_2.h(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.ViewId.continue_loading_progress;
      ProgressBar continueLoadingProgress = (ProgressBar) kotlin.reflect.p_2.h(rootView, id);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      id = R.ViewId.edit_email_code;
      SquarePinField editEmailCode = (SquarePinField) kotlin.reflect.p_2.h(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.ViewId.verify_code_des;
      TextView descriptionText = (TextView) kotlin.reflect.p_2.h(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The title view is required for bind to succeed, but no field keeps it.
      id = R.ViewId.verify_code_title;
      TextView verifyCodeTitle = (TextView) kotlin.reflect.p_2.h(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // continueButton is a ConstraintLayout, not a button widget.
      return new VerifyCodeBinding2((ConstraintLayout) rootView, btnContinue, resendButton,
          continueLoadingProgress, editEmailCode, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
