/*
 * Binds an email login screen rooted in a CoordinatorLayout. It holds a continue container, an
 * email input with its container and clear icon, a loading progress bar, a toolbar and a hint
 * text. bind fetches ten children by ID in a fixed sequence and stops at the first missing one.
 * Otherwise it passes eight views plus the root to the constructor. The title text and the app bar
 * are required but have no fields, and the root is stored twice.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EmailLoginBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ConstraintLayout btnContinue;

  public final ImageView clearText;

  /**
   * Typed as the app's own AutoCompleteEditText, so the view at edit_email must be that class or a
   * subclass, or the cast fails.
   */
  public final AutoCompleteEditText editEmail;

  public final ConstraintLayout editEmailContainer;

  public final ProgressBar loginLoadingProgress;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  public final CoordinatorLayout root;

  public final Toolbar toolbar;

  public final AppCompatTextView tvEmailNotBindTips;

  public EmailLoginBinding(CoordinatorLayout rootView, ConstraintLayout btnContinue,
      ImageView clearText, AutoCompleteEditText editEmail,
      ConstraintLayout editEmailContainer, ProgressBar loginLoadingProgress,
      CoordinatorLayout root, Toolbar toolbar,
      AppCompatTextView tvEmailNotBindTips) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clearText = clearText;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.loginLoadingProgress = loginLoadingProgress;
    this.root = root;
    this.toolbar = toolbar;
    this.tvEmailNotBindTips = tvEmailNotBindTips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * A root that is not a CoordinatorLayout throws ClassCastException at the root assignment. That
   * assignment runs only after the first six lookups succeed.
   */
  public static EmailLoginBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AutoCompleteEditText editEmail = (AutoCompleteEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout editEmailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      // The login title must be present for binding to continue, but it is dropped after this
      // check.
      id = R.id.login_title;
      TextView loginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This ID is drawn from another package's R class. The app bar is required but not stored.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_email_not_bind_tips;
      AppCompatTextView tvEmailNotBindTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotBindTips == null) {
        break missingId;
      }

      return new EmailLoginBinding((CoordinatorLayout) rootView, btnContinue, clearText, editEmail,
          editEmailContainer, loginLoadingProgress, root, toolbar, tvEmailNotBindTips);
    }
    // If only tv_email_not_bind_tips were absent, every earlier check would pass, id would end as
    // that ID, and the message would report it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
