/*
 * Binds a dialog layout with a cancel text, a title text and a RecyclerView list under a
 * ConstraintLayout root. bind checks five children in a fixed order and fails fast on the first
 * missing ID. When all are present, it builds the binding from three of them plus the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView dialogActionCancel;

  /**
   * No adapter or data is attached here; the binding only exposes the RecyclerView at
   * dialog_type4_list.
   */
  public final RecyclerView dialogType4List;

  public final TextView userActionTitle;

  public ListDialogBinding(ConstraintLayout rootView,
      TextView dialogActionCancel, RecyclerView dialogType4List,
      TextView userActionTitle) {
    this.rootView = rootView;
    this.dialogActionCancel = dialogActionCancel;
    this.dialogType4List = dialogType4List;
    this.userActionTitle = userActionTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ListDialogBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView dialogActionCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCancel == null) {
        break missingId;
      }

      // The time group container and the image after it must both exist, yet neither gets a field,
      // so reaching them needs a separate lookup on the root.
      id = R.id.dialog_hint_time_group;
      ConstraintLayout dialogHintTimeGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTimeGroup == null) {
        break missingId;
      }

      id = R.id.dialog_type4_img;
      AppCompatImageView dialogType4Img = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogType4Img == null) {
        break missingId;
      }

      id = R.id.dialog_type4_list;
      RecyclerView dialogType4List = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dialogType4List == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userActionTitle == null) {
        break missingId;
      }

      return new ListDialogBinding((ConstraintLayout) rootView, dialogActionCancel, dialogType4List,
          userActionTitle);
    }
    // Example: with dialog_action_cancel found and dialog_hint_time_group missing, the second
    // check breaks out, id holds the group's ID, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
