/*
 * Binds a share sheet whose linear root holds two share buttons, a cancel button and a title. bind
 * finds each of these in order, requires the title as well, and builds the binding from the root
 * and the three buttons. The first absent view raises a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class ShareDialogBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialTextView btnFb;

  public final MaterialTextView btnOthers;

  public final AppCompatTextView cancelButton;

  public ShareDialogBinding(LinearLayoutCompat rootView,
      MaterialTextView btnFb, MaterialTextView btnOthers,
      AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.btnFb = btnFb;
    this.btnOthers = btnOthers;
    this.cancelButton = cancelButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ShareDialogBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_fb;
      MaterialTextView btnFb = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_others;
      MaterialTextView btnOthers = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatTextView cancelButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The title id comes from a library R class. It is still looked up within this root and
      // reported through getResourceName like the app's own ids.
      id = com.tapjoy.sdk.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or the cast throws ClassCastException.
      return new ShareDialogBinding((LinearLayoutCompat) rootView, btnFb, btnOthers, cancelButton);
    }
    // If btn_others is the first missing view, for example, the message ends with its full
    // resource name and cancel_button is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
