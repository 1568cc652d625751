/*
 * Backs a delete-confirmation dialog with a cancel button, a delete button, hint text and a
 * checkbox inside its group, all under a ConstraintLayout root. inflate builds the view from the
 * dialog_history_delete layout and hands it to bind. bind checks five ids in order and throws for
 * the first missing one. Callers that already have an inflated view can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LibraryDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton cancelButton;

  public final AppCompatCheckBox checkBox;

  public final LinearLayoutCompat checkBoxGroup;

  public final MaterialButton deleteButton;

  public final TextView deleteHint;

  public LibraryDialogBinding(ConstraintLayout rootView,
      MaterialButton cancelButton, AppCompatCheckBox checkBox,
      LinearLayoutCompat checkBoxGroup, MaterialButton deleteButton,
      TextView deleteHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxGroup = checkBoxGroup;
    this.deleteButton = deleteButton;
    this.deleteHint = deleteHint;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LibraryDialogBinding inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly, but passing parent still lets the inflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.dialog_history_delete, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound whether or not it was attached. A layout missing any required id throws
    // from bind after the view has already been added to parent.
    return bind(root);
  }

  public static LibraryDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_library_cancel;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box_group;
      LinearLayoutCompat checkBoxGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete;
      MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete_hint;
      TextView deleteHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      return new LibraryDialogBinding((ConstraintLayout) rootView, cancelButton, checkBox,
          checkBoxGroup, deleteButton, deleteHint);
    }
    // id is the constant from the failed step, such as R.id.dialog_library_delete_hint when the
    // hint is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
