/*
 * Binds a confirm dialog layout with a title, a content text, and positive and negative text views
 * under a ConstraintLayout root. bind resolves each child by ID and constructs the binding only
 * when every one is present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yalantis.ucrop.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView content;

  public final TextView negative;

  public final TextView positive;

  public final TextView title;

  public ConfirmDialogBinding(ConstraintLayout rootView, TextView content,
      TextView negative, TextView positive, TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ConfirmDialogBinding bind(View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The plain R here is imported from another package, so content's ID is not drawn from the
      // app's own R class. The later lookups spell out which R class each ID comes from.
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The top image must exist for binding to succeed, but it is not passed to the constructor.
      id = com.storyteller.app.R.id.img_top;
      ImageView imgTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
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

      return new ConfirmDialogBinding((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    // id here is whichever of the five IDs failed, including those taken from other packages' R
    // classes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
