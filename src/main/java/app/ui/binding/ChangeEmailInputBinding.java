/*
 * Wraps an already inflated change-email layout and holds direct references to its two edit
 * fields, their containers, the send-code button, the clear icon, the progress bar and two text
 * labels. The static bind method looks up thirteen child IDs in a fixed order and stops at the
 * first one absent. Only when every ID is found does it pass the nine kept views and the root to
 * the constructor. getRoot then returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChangeEmailInputBinding implements ViewBinding {
  /**
   * Set once from the view given to bind, cast to ConstraintLayout; getRoot returns this exact
   * reference.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout sendCodeButton;

  public final AppCompatImageView clearEmailIcon;

  public final AppCompatEditText currentEmailEdit;

  public final LinearLayout currentEmailContainer;

  public final AutoCompleteEditText newEmailEdit;

  public final ConstraintLayout newEmailContainer;

  public final ProgressBar loadingProgress;

  public final TextView emailSuffixText;

  public final TextView sendStatusText;

  /**
   * Only stores the references it is given; it does no lookup or null check, so a direct caller
   * must pass views taken from rootView's own hierarchy.
   */
  public ChangeEmailInputBinding(ConstraintLayout rootView,
      ConstraintLayout sendCodeButton, AppCompatImageView clearEmailIcon,
      AppCompatEditText currentEmailEdit, LinearLayout currentEmailContainer,
      AutoCompleteEditText newEmailEdit, ConstraintLayout newEmailContainer,
      ProgressBar loadingProgress, TextView emailSuffixText,
      TextView sendStatusText) {
    this.rootView = rootView;
    this.sendCodeButton = sendCodeButton;
    this.clearEmailIcon = clearEmailIcon;
    this.currentEmailEdit = currentEmailEdit;
    this.currentEmailContainer = currentEmailContainer;
    this.newEmailEdit = newEmailEdit;
    this.newEmailContainer = newEmailContainer;
    this.loadingProgress = loadingProgress;
    this.emailSuffixText = emailSuffixText;
    this.sendStatusText = sendStatusText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup that returns null breaks out of the labeled block with id still holding that
   * view's ID, and a full pass returns before the throw is reached. ViewBindings.findChildViewById
   * searches the root's children and their descendants, so a match on the root's own ID does not
   * count.
   */
  public static ChangeEmailInputBinding bind(View rootView) {
    int id;
    missingId: {
      // This ID, bind_email_title, current_email_title and new_email_title must be present for
      // bind to succeed, though no field keeps them; a layout without any one of them still
      // throws.
      id = R.id.bind_email_des;
      TextView bindEmailDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindEmailDes == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout sendCodeButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.clear_email;
      AppCompatImageView clearEmailIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearEmailIcon == null) {
        break missingId;
      }

      id = R.id.current_email_title;
      TextView currentEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentEmailTitle == null) {
        break missingId;
      }

      id = R.id.edit_current_email;
      AppCompatEditText currentEmailEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (currentEmailEdit == null) {
        break missingId;
      }

      id = R.id.edit_current_email_container;
      LinearLayout currentEmailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentEmailContainer == null) {
        break missingId;
      }

      id = R.id.edit_new_email;
      // The view under edit_new_email must be an AutoCompleteEditText or a subclass, or this cast
      // throws ClassCastException rather than the missing-view error.
      AutoCompleteEditText newEmailEdit = (AutoCompleteEditText) ViewBindings.findChildViewById(rootView, id);
      if (newEmailEdit == null) {
        break missingId;
      }

      id = R.id.edit_new_email_container;
      ConstraintLayout newEmailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.email_suffix;
      TextView emailSuffixText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailSuffixText == null) {
        break missingId;
      }

      id = R.id.new_email_title;
      TextView newEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newEmailTitle == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendStatusText == null) {
        break missingId;
      }

      // The root cast is checked only at run time: a root of any other type throws
      // ClassCastException here, after all thirteen lookups have succeeded.
      return new ChangeEmailInputBinding((ConstraintLayout) rootView, sendCodeButton, clearEmailIcon,
          currentEmailEdit, currentEmailContainer, newEmailEdit, newEmailContainer, loadingProgress,
          emailSuffixText, sendStatusText);
    }
    // Reached only through a break, so id is the first missing ID in lookup order. For example, if
    // btn_send_code is absent, the message names it even when clear_email is also absent, because
    // clear_email is never looked up. getResourceName turns the int into its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
