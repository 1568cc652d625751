/*
 * Binds a code verification screen rooted in a CoordinatorLayout. It holds a resend text, a
 * sign-in container, a pin input, a loading progress bar, a toolbar and an error text. bind runs
 * ten lookups in sequence and breaks out at the first missing ID. Otherwise it passes seven found
 * views plus the root to the constructor. The app bar and the two descriptive texts are required
 * but not kept, and the root is stored under two fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VerifyCodeBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppCompatTextView btnResend;

  public final ConstraintLayout btnSignIn;

  /**
   * Typed as the app's SquarePinField, so the view at edit_email_code must be that class or a
   * subclass.
   */
  public final SquarePinField editEmailCode;

  public final ProgressBar loginLoadingProgress;

  /**
   * Same object as rootView; both are cast from the root passed to bind.
   */
  public final CoordinatorLayout root;

  public final Toolbar toolbar;

  public final AppCompatTextView tvCodeErrorTips;

  public VerifyCodeBinding(CoordinatorLayout rootView, AppCompatTextView btnResend,
      ConstraintLayout btnSignIn, SquarePinField editEmailCode,
      ProgressBar loginLoadingProgress, CoordinatorLayout root,
      Toolbar toolbar, AppCompatTextView tvCodeErrorTips) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSignIn = btnSignIn;
    this.editEmailCode = editEmailCode;
    this.loginLoadingProgress = loginLoadingProgress;
    this.root = root;
    this.toolbar = toolbar;
    this.tvCodeErrorTips = tvCodeErrorTips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * A root that is not a CoordinatorLayout throws ClassCastException at the root assignment, after
   * the first four lookups have passed.
   */
  public static VerifyCodeBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_resend;
      AppCompatTextView btnResend = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      ConstraintLayout btnSignIn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField editEmailCode = (SquarePinField) ViewBindings.findChildViewById(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This ID is taken from another package's R class. The app bar must exist, but no field
      // holds it.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_code_error_tips;
      AppCompatTextView tvCodeErrorTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCodeErrorTips == null) {
        break missingId;
      }

      // The description and title texts are the last two checks. Both are required for binding,
      // yet neither reaches the constructor.
      id = R.id.verify_code_des;
      TextView verifyCodeDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDes == null) {
        break missingId;
      }

      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      return new VerifyCodeBinding((CoordinatorLayout) rootView, btnResend, btnSignIn,
          editEmailCode, loginLoadingProgress, root, toolbar, tvCodeErrorTips);
    }
    // If everything but verify_code_title is present, all prior checks pass, id holds that final
    // ID, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
