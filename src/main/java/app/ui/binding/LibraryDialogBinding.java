package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;

/**
 * Holds the library dialog's cancel and delete buttons, the check box and its group, and the hint
 * text.
 */
public final class LibraryDialogBinding implements c1.a_2 {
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
  public final View b() {
    return rootView;
  }

  public static LibraryDialogBinding bind(View rootView) {
    int id;
    // id is set before each lookup. When one returns null, the break leaves id on that view, so
    // the exception below names the first missing one. Lookups run in the order listed.
    missingId: {
      id = R.ViewId.dialog_library_cancel;
      MaterialButton cancelButton = (MaterialButton) kotlin.reflect.p_2.h(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewId.dialog_library_check_box;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) kotlin.reflect.p_2.h(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.ViewId.dialog_library_check_box_group;
      LinearLayoutCompat checkBoxGroup = (LinearLayoutCompat) kotlin.reflect.p_2.h(rootView, id);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.ViewId.dialog_library_delete;
      MaterialButton deleteButton = (MaterialButton) kotlin.reflect.p_2.h(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.ViewId.dialog_library_delete_hint;
      TextView deleteHint = (TextView) kotlin.reflect.p_2.h(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new LibraryDialogBinding((ConstraintLayout) rootView, cancelButton, checkBox,
          checkBoxGroup, deleteButton, deleteHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
