/*
 * Wraps an inflated alert-dialog layout, holding typed references to its ConstraintLayout root and
 * four text views so callers reach them without repeated lookups. The static bind method does all
 * the work: it finds each child in a fixed order, stops at the first one missing, and either
 * builds the binding or throws naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;
import androidx.viewbinding.ViewBindings;

public final class AlertDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  public AlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The ids come from three different R classes; each must still match a view inside this
    // layout, because the lookup goes by numeric id alone.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.storyteller.app.R.id.negative;
      TextView negative = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = com.storyteller.app.R.id.positive;
      TextView positive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = com.tapjoy.sdk.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new AlertDialogBinding((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    // Each break lands here with id still set to the failed lookup, so a null positive view, for
    // example, leaves id equal to the positive id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
