/*
 * Binds a dialog layout with a cancel icon, a check text, a cover image, a description and a
 * title. bind resolves their five ids in order and stores each one in a field under a shorter
 * name, beside the ConstraintLayout root. The first id that cannot be found is named in the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class UserActionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final TextView checkText;

  /**
   * Filled from user_action_cover, which here must be an AppCompatImageView;
   * UserActionCoverBinding reads the same id as an AreaClickView.
   */
  @NonNull
  public final AppCompatImageView coverIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  public UserActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelIcon, @NonNull TextView checkText,
      @NonNull AppCompatImageView coverIcon, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.checkText = checkText;
    this.coverIcon = coverIcon;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionDialogBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried so that a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      AppCompatImageView dialogActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView dialogActionCheck = ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCheck == null) {
        break missingId;
      }

      id = R.id.user_action_cover;
      AppCompatImageView userActionCover = ViewBindings.findChildViewById(rootView, id);
      if (userActionCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (userActionDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (userActionTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all five lookups; another root type throws
      // ClassCastException.
      return new UserActionDialogBinding((ConstraintLayout) rootView, dialogActionCancel, dialogActionCheck, userActionCover, userActionDesc, userActionTitle);
    }
    // Reached only through a break out of missingId; getResourceName turns the saved id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
