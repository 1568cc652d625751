/*
 * Binds an email-entry form. bind looks up eight child views by id in a fixed order, keeps seven
 * of them in public fields under shorter names, and wraps the root, which must be a
 * ConstraintLayout. Lookups stop at the first missing view, and the NullPointerException names
 * that view's resource. Callers then reach the edit field, clear icon, send-code button, progress
 * bar and status text through the fields and getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.storyteller.app.R;

public final class BindEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emailDescription;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final ImageView clearButton;

  /**
   * The app's own AutoCompleteEditText widget. If the view with id edit_email is of another type,
   * bind throws ClassCastException on assignment rather than the missing-view exception.
   */
  @NonNull
  public final AutoCompleteEditText emailEdit;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView sendStatus;

  public BindEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailDescription, @NonNull ConstraintLayout sendCodeButton,
      @NonNull ImageView clearButton, @NonNull AutoCompleteEditText emailEdit,
      @NonNull ConstraintLayout emailContainer, @NonNull ProgressBar loadingProgress,
      @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.emailDescription = emailDescription;
    this.sendCodeButton = sendCodeButton;
    this.clearButton = clearButton;
    this.emailEdit = emailEdit;
    this.emailContainer = emailContainer;
    this.loadingProgress = loadingProgress;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.bind_email_des;
      TextView bindEmailDes = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailDes == null) {
        break missingId;
      }

      // The title view must exist for bind to succeed, but no field keeps it.
      id = R.id.bind_email_title;
      TextView bindEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AutoCompleteEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout editEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order: description, send button,
      // clear icon, edit field, container, progress, status. The ConstraintLayout cast throws
      // ClassCastException if the root is of another type.
      return new BindEmailBinding((ConstraintLayout) rootView, bindEmailDes, btnSendCode, clearText, editEmail, editEmailContainer, emailLoadingProgress, sendStatus);
    }
    // A break lands here. getResourceName turns the saved id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
