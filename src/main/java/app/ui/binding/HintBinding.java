/*
 * Wraps an inflated ConstraintLayout after confirming it contains a hint text view, and exposes
 * only the root as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HintBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public HintBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static HintBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.hint;
      // The hint view is required but not stored, so callers reach it through rootView. If it is
      // absent, the resource name of R.id.hint goes into the thrown message.
      AppCompatTextView hint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new HintBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
