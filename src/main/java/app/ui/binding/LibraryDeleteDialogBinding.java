/*
 * Binds a delete-confirmation dialog layout rooted in a ConstraintLayout: cancel and delete
 * buttons, a hint text, and a check box inside its own group. bind resolves the five children
 * under the given root in a fixed order. It returns a binding only once every child is found;
 * otherwise it throws for the first ID whose lookup came back null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class LibraryDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayoutCompat checkBoxGroup;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteHint;

  public LibraryDeleteDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton cancelButton, @NonNull final AppCompatCheckBox checkBox,
      @NonNull final LinearLayoutCompat checkBoxGroup,
      @NonNull final MaterialButton deleteButton, @NonNull final TextView deleteHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxGroup = checkBoxGroup;
    this.deleteButton = deleteButton;
    this.deleteHint = deleteHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDeleteDialogBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by name.
    int id;
    // Each lookup sets id first and breaks on null, so after the block id holds the failing ID.
    // For example, with dialog_library_check_box_group absent, the cancel button and check box are
    // found and the message names the group.
    missingId: {
      id = R.id.dialog_library_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box_group;
      LinearLayoutCompat checkBoxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // children were found.
      return new LibraryDeleteDialogBinding((ConstraintLayout) rootView, cancelButton, checkBox,
          checkBoxGroup, deleteButton, deleteHint);
    }
    // This is reached only through a break; the resource name puts the readable package:type/entry
    // form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
