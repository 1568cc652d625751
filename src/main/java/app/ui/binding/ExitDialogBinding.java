/*
 * Binds a layout with two MaterialButtons under a ConstraintLayout root. bind checks four ids in
 * order and keeps only the cancel and ok buttons in the binding. If any of the four ids is
 * missing, bind throws a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton exitCancel;

  @NonNull
  public final MaterialButton exitOk;

  public ExitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton exitCancel, @NonNull MaterialButton exitOk) {
    this.rootView = rootView;
    this.exitCancel = exitCancel;
    this.exitOk = exitOk;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exit_cancel;
      MaterialButton exitCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (exitCancel == null) {
        break missingId;
      }

      // Required like the buttons: a layout lacking exit_display or exit_hint_group fails binding,
      // even though neither view is stored.
      id = R.id.exit_display;
      TextView exitDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exitDisplay == null) {
        break missingId;
      }

      id = R.id.exit_hint_group;
      LinearLayoutCompat exitHintGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (exitHintGroup == null) {
        break missingId;
      }

      id = R.id.exit_ok;
      MaterialButton exitOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (exitOk == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several views are missing: exit_cancel is
      // checked first and exit_ok last.
      return new ExitDialogBinding((ConstraintLayout) rootView, exitCancel, exitOk);
    }
    // For example, a layout with both buttons but no exit_hint_group is reported with that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
