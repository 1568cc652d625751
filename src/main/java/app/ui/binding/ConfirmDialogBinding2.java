/*
 * Inflates or wraps the unbind confirmation dialog layout and keeps its cancel button, confirm
 * button and description text. The inflate method always inflates detached, attaches by hand if
 * asked, then delegates to bind, which requires four IDs before calling the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final TextView descriptionText;

  public ConfirmDialogBinding2(ConstraintLayout rootView,
      TextView cancelButton, TextView confirmButton,
      TextView descriptionText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ConfirmDialogBinding2 inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs to cast. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_unbind_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmDialogBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.des;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The title ID comes from a library's R class rather than the app's, so the lookup passes
      // only if the dialog's title view carries that exact integer ID.
      id = com.tapjoy.sdk.R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ConfirmDialogBinding2((ConstraintLayout) rootView, cancelButton, confirmButton,
          descriptionText);
    }
    // Reached only through a break, so id names the first of the four IDs that was not found,
    // expanded by getResourceName to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
